/*
 * Shows a static guide page from the guide2 layout. Its only behaviour is closing on back, and the
 * error and content callbacks required by the base class do nothing.
 */
package com.selviro.kenaixin.activity;

import android.view.View;

import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityGuide2Binding;

public class GuideActivity2 extends BaseActivity<BasePresenterI, ActivityGuide2Binding> {

    @Override
    public ActivityGuide2Binding getViewBinding() {
        return ActivityGuide2Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // The back view just ends this activity.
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
