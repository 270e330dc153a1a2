package com.selviro.kenaixin.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the home tabs: inflates the binding and takes the presenter (asked once) in
 * onCreateView, then runs initView and initData once the view exists.
 */
public abstract class BaseFragment<P extends BasePresenterI, VB extends ViewBinding> extends Fragment implements BaseViewI {
    protected VB mViewBinding;
    protected P mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = getViewBinding();
        mPresenter = getPresenter();
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData(savedInstanceState);
    }

    public abstract VB getViewBinding();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    /** Tabs with a presenter return it here; null by default. */
    public P getPresenter() {
        return null;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
