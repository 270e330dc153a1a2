package com.selviro.kenaixin.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the running requests. A request runs to its end even when its
 * screen has closed: the save screens finish right after sending and still act on the reply.
 */
public class BasePresenter<V extends BaseViewI> implements BasePresenterI {
    protected V mView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void attachView(V view, Context context) {
        mView = view;
    }

    protected void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
