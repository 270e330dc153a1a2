/*
 * Contact screen with four tappable rows, all routed through one onClick. Back closes the screen
 * and the audiologist row opens the dialer with a fixed number. The email row lets the user pick a
 * mail app addressed to a fixed address, and the mobile row opens a fixed web page inside
 * H5Activity.
 */
package com.selviro.kenaixin.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityContactUsBinding;
import com.selviro.kenaixin.util.LogUtil;

public class ContactUsActivity extends BaseActivity<BasePresenterI,ActivityContactUsBinding> implements View.OnClickListener {
    public static final String TAG ="ContactUsActivity";
    @Override
    public ActivityContactUsBinding getViewBinding() {
        return ActivityContactUsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showContentView() {

    }

    @Override
    protected void initData() {
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.audiologist.setOnClickListener(this);
        mViewBinding.email.setOnClickListener(this);
        mViewBinding.mobile.setOnClickListener(this);
    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.audiologist:
                // ACTION_DIAL only fills in the dialer and does not place the call. If no app
                // handles it, the failure is logged and the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+1(555)-010-0100"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e(TAG, "跳转拨号界面失败");
                }
                break;
            case R.id.email:
                Uri uri = Uri.parse("mailto:support@vendor.example");
                // ACTION_SENDTO with a mailto URI limits the choices to email apps, and the
                // chooser asks every time instead of using a default.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);

                String title = getString(R.string.select_email);
                Intent chooser = Intent.createChooser(emailIntent, title);

                startActivity(chooser);
                break;
            case R.id.mobile:
                Intent intent1 = new Intent(context, H5Activity.class);
                // H5Activity loads the link as given, so it carries its scheme.
                intent1.putExtra("link", "https://www.vendor.example");
                startActivity(intent1);
                break;
        }
    }
}
