/*
 * Shows a static guide page built from the Bluetooth-connection layout. Its only behaviour is that
 * the back view closes the page, and the two base-class callbacks are left empty.
 */
package com.selviro.kenaixin.activity;

import android.view.View;

import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityBluetoothConnectionBinding;

public class GuideActivity1 extends BaseActivity<BasePresenterI, ActivityBluetoothConnectionBinding> {

    @Override
    public ActivityBluetoothConnectionBinding getViewBinding() {
        return ActivityBluetoothConnectionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // Ending the activity returns to whatever screen launched this page.
        mViewBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showContentView() {

    }
}
