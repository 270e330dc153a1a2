package com.selviro.kenaixin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.selviro.kenaixin.widget.AppManager;

/**
 * Base of every screen: registers it with AppManager, inflates its binding, takes its presenter
 * (asked once, before initData) and runs initData. Teardown (unRegisterSomething, presenter detach)
 * runs in onDestroy, not on pause, because screens started for a result must keep running.
 */
public abstract class BaseActivity<P extends BasePresenterI, VB extends ViewBinding> extends AppCompatActivity implements BaseViewI {
    protected Activity context;
    protected VB mViewBinding;
    protected P mPresenter;
    /** Runtime permissions the screen asks for (the splash screen fills it). */
    protected String[] per;
    /** Cleared on screens that must stay open by themselves, e.g. during a firmware upgrade. */
    protected boolean autoFinish = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getAppManager().addActivity(this);
        mViewBinding = getViewBinding();
        setContentView(mViewBinding.getRoot());
        mPresenter = getPresenter();
        initData();
    }

    public abstract VB getViewBinding();

    protected abstract void initData();

    /** Screens with a presenter return it here; null by default. */
    public P getPresenter() {
        return null;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /** Unregisters callbacks and stops timers; runs once when the screen is destroyed. */
    public void unRegisterSomething() {
    }

    /** Runs before the default back handling, so a result set here still reaches the caller. */
    public void onBackPressedEvent() {
    }

    @Override
    public void onBackPressed() {
        onBackPressedEvent();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unRegisterSomething();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
