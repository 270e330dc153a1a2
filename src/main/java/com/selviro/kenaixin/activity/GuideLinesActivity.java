/*
 * Acts as the menu screen for the guide pages. Five views share this activity as their click
 * listener, and onClick dispatches on the clicked view's id either to close the menu or to open
 * one of the four guide activities.
 */
package com.selviro.kenaixin.activity;

import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityGuideLinesBinding;

public class GuideLinesActivity extends BaseActivity<BasePresenterI, ActivityGuideLinesBinding> implements View.OnClickListener {

    @Override
    public ActivityGuideLinesBinding getViewBinding() {
        return ActivityGuideLinesBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // Registering this activity on every view means each new entry also needs a matching case
        // in onClick, or clicking it will do nothing.
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.productWear.setOnClickListener(this);
        mViewBinding.earcapReplacement.setOnClickListener(this);
        mViewBinding.functionIntroduction.setOnClickListener(this);
        mViewBinding.bluetoothConnection.setOnClickListener(this);
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showContentView() {

    }

    @Override
    public void onClick(View v) {
        // The mapping runs product_wear to page 1, function_introduction to 2,
        // bluetooth_connection to 3 and earcap_replacement to 4; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.product_wear:
                startActivity(GuideActivity1.class);
                break;
            case R.id.function_introduction:
                startActivity(GuideActivity2.class);
                break;
            case R.id.bluetooth_connection:
                startActivity(GuideActivity3.class);
                break;
            case R.id.earcap_replacement:
                startActivity(GuideActivity4.class);
                break;
        }
    }
}
