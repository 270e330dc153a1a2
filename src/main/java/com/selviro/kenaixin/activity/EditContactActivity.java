/*
 * Shows a contact's name and phone in editable fields, taken from the launching intent's extras.
 * The back button only closes the screen, and nothing typed is saved.
 */
package com.selviro.kenaixin.activity;

import android.content.Intent;

import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.databinding.ActivityEditContactBinding;

/**
 * Description:编辑联系人
 */
public class EditContactActivity extends BaseActivity<BasePresenterI, ActivityEditContactBinding> {

    @Override
    public ActivityEditContactBinding getViewBinding() {
        return ActivityEditContactBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showContentView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra keys come from Constant.SpConstant, so the caller must use the same keys when
        // starting this screen.
        String name = intent.getStringExtra(Constant.SpConstant.NAME);
        String phone = intent.getStringExtra(Constant.SpConstant.PHONE);
        mViewBinding.back.setOnClickListener((view -> {
            finish();
        }));
        mViewBinding.etName.setText(name);
        mViewBinding.etPhone.setText(phone);
    }

    @Override
    public void showDataError(String message) {

    }
}
