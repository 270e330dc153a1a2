package com.selviro.kenaixin.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the running requests, which are disposed when the view detaches.
 */
public class BasePresenter<V extends BaseViewI> implements BasePresenterI {
    protected V mView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void attachView(V view, Context context) {
        mView = view;
    }

    public void detachView() {
        compositeDisposable.clear();
        mView = null;
    }

    protected void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
