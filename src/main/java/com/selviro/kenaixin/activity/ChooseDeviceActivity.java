/*
 * Start screen that first shows a splash layout for two seconds, then a choice between two device
 * models. Each model opens SplashActivity with a type extra of 1 or 2. While the first_launch
 * preference is still true, it shows EighteenPop, whose OK opens SplashPop; accepting there stores
 * first_launch as false, and exiting from either popup closes the app. On later launches it reads
 * the saved device_type and, after 500 ms, clicks the matching model for the user. The same
 * first-launch check runs in onResume, so the popups come back until they are accepted.
 */
package com.selviro.kenaixin.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.databinding.ActivityChoosseDeviceBinding;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.DeviceListPop;
import com.selviro.kenaixin.widget.EighteenPop;
import com.selviro.kenaixin.widget.SplashPop;

import java.util.List;
import java.util.Locale;

public class ChooseDeviceActivity extends BaseActivity<BasePresenterI, ActivityChoosseDeviceBinding> implements View.OnClickListener {
    private EighteenPop eighteenPop;
    private SplashPop splashPop;
    /**
     * Main-thread handler used only for the delayed auto-click.
     */
    private Handler handler = new Handler();
    private boolean isExist = false;
    private String address = "";

    private DeviceListPop deviceListPop;
    private List<BluetoothDevice> currentConnect;
    private List<String> connectDevice;
    @Override
    public ActivityChoosseDeviceBinding getViewBinding() {
        return ActivityChoosseDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showContentView() {

    }

    @Override
    protected void initData() {


        eighteenPop = new EighteenPop(context);
        splashPop = new SplashPop(context);


        mViewBinding.clProX1.setOnClickListener(this);
        mViewBinding.clProOcean.setOnClickListener(this);

        // The preference defaults to true, so a missing key counts as a first launch.
        if (new SharePreferencesUtil().getBoolean(context, "first_launch", true)) {
            if (eighteenPop != null && !eighteenPop.isShowing()) {
                eighteenPop.setOnPopListener(onPopListener);
                eighteenPop.showPopupWindow();
            }
        } else {

            // A device_type other than 1 or 2 leaves the choice to the user, and no click is
            // posted.
            if (new SharePreferencesUtil().getInt(context, "device_type") == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // performClick goes through onClick, so the auto-selection starts
                        // SplashActivity exactly as a tap would.
                        mViewBinding.clProX1.performClick();
                    }
                }, 500);
            } else if (new SharePreferencesUtil().getInt(context, "device_type") == 2) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewBinding.clProOcean.performClick();
                    }
                }, 500);
            }
        }
        // The timer starts on both paths, so the splash layout gives way to the chooser after two
        // seconds whether or not a popup is open.
        countDownTimer.start();
    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void onClick(View view) {
        // The intent is built before the switch; a view id that matches neither case starts
        // nothing.
        Intent intent = new Intent(this, SplashActivity.class);
        switch (view.getId()) {
            case R.id.cl_pro_x1:
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.cl_pro_ocean:
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (new SharePreferencesUtil().getBoolean(context, "first_launch", true)) {
            // The isShowing check keeps a second show call from stacking the popup when it is
            // already open.
            if (eighteenPop != null && !eighteenPop.isShowing()) {
                eighteenPop.setOnPopListener(onPopListener);
                eighteenPop.showPopupWindow();
            }
        }
    }

    /**
     * The interval equals the total duration, so onTick does no work and onFinish fires once, two
     * seconds after start.
     */
    CountDownTimer countDownTimer = new CountDownTimer(2000, 2000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            mViewBinding.clSplash.setVisibility(View.GONE);
            mViewBinding.clChoose.setVisibility(View.VISIBLE);

            mViewBinding.clRoot.setBackground(getDrawable(R.mipmap.bg_choose_device));

        }
    };
    EighteenPop.onPopListener onPopListener = new EighteenPop.onPopListener() {
        @Override
        public void onOk() {

            if (splashPop != null && !splashPop.isShowing()) {
                splashPop.setOnPopClick(onPopClick);
                splashPop.showPopupWindow();
            }

        }

        @Override
        public void onExit() {
            AppManager.getAppManager().AppExit(context, false);
        }
    };

    SplashPop.OnPopClick onPopClick = new SplashPop.OnPopClick() {
        @Override
        public void onClickYes() {
            splashPop.dismiss();
            // The first_launch flag is cleared only here, so until Yes is tapped the popups are
            // shown again on each launch or resume.
            new SharePreferencesUtil().putBoolean(context, "first_launch", false);
        }

        @Override
        public void onClickExit() {
            splashPop.dismiss();
            AppManager.getAppManager().AppExit(context, false);
        }

        @Override
        public void onClickAgree() {
            Intent intent = new Intent(context, H5Activity.class);
            // The link ends with the default locale's language code, for example the base address
            // followed by en on an English device.
            intent.putExtra("link", Constant.USER_ARGEEMENT + Locale.getDefault().getLanguage());
            intent.putExtra("title", getString(R.string.user_agreement));
            startActivity(intent);
        }

        @Override
        public void onClickPrivacy() {
            Intent intent = new Intent(context, H5Activity.class);
            intent.putExtra("link", Constant.PRIVACY_POLICY + Locale.getDefault().getLanguage());
            intent.putExtra("title", getString(R.string.privacy_agreement));
            startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the whole app is closed rather than only this
        // screen.
        super.onBackPressed();
        AppManager.getAppManager().AppExit(context, false);

    }
}
