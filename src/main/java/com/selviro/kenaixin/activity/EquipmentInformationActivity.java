/*
 * Device information screen for the connected earbuds, showing the device name plus a Bluetooth
 * address and software version for each ear. initData takes the current device address from
 * BeeProManager. It fills the labels at once if ControlFragment already holds the left ear's
 * address, or after a three-second delay otherwise. The per-ear values come from static fields on
 * ControlFragment; without them, both sides fall back to the single device address and
 * MainActivity's version.
 */
package com.selviro.kenaixin.activity;

import android.os.Handler;
import android.view.View;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityEquipmentInformationBinding;
import com.selviro.kenaixin.fragment.ControlFragment;
import com.selviro.kenaixin.util.LogUtil;

/**
 * Description: 设备信息Activity
 */
public class EquipmentInformationActivity extends BaseActivity<BasePresenterI, ActivityEquipmentInformationBinding> {

    protected OtaDeviceInfo mOtaDeviceInfo;

    private SppDfuAdapter mDfuHelper;
    private DfuConfig mDfuConfig;
    private BeeProManager mBeeProManager;
    private String address;
    private Handler handler = new Handler();

    @Override
    public ActivityEquipmentInformationBinding getViewBinding() {
        return ActivityEquipmentInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    protected void initData() {
        if (getBeeProManager().getCurDevice() != null) {
          address =  getBeeProManager().getCurDevice().getAddress();
            LogUtil.e("sdkMac:",address);

        }
        mViewBinding.back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The delay gives ControlFragment time to fill in the ear addresses. The value is checked
        // again when the update runs, so data that arrives within three seconds is still used.
        if (ControlFragment.leftEarMac == null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    upDateDeviceInfoUI();
                }
            },3000);
        } else {
            upDateDeviceInfoUI();
        }
    }


    @Override
    public void onDestroy() {
        // Removing all pending callbacks stops the delayed update from touching views after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public SppDfuAdapter getDfuHelper() {
        if (mDfuHelper == null) {
            mDfuHelper = SppDfuAdapter.getInstance(this);
        }
        return mDfuHelper;
    }

    private void upDateDeviceInfoUI() {
        //设备名称
        mViewBinding.name.setText(getBeeProManager().getDeviceInfo().getBrEdrName());

        if (ControlFragment.leftEarMac != null) {
            //左耳蓝牙地址
            mViewBinding.leftMac.setText("L: " + ControlFragment.leftEarMac);
            //右耳蓝牙地址
            mViewBinding.rightMac.setText("R: " + ControlFragment.rightEarMac);
            //左耳软件版本号
            mViewBinding.leftVersion.setText("L: " + ControlFragment.leftEarVersion);
            //右耳软件版本号
            mViewBinding.rightVersion.setText("R: " + ControlFragment.rightEarVersion);
        } else {
            //左耳蓝牙地址
            mViewBinding.leftMac.setText("L: " + address);
            //右耳蓝牙地址
            mViewBinding.rightMac.setText("R: " + address);
            //左耳软件版本号
            mViewBinding.leftVersion.setText("L: " + MainActivity.softWareVersion);
            //右耳软件版本号
            mViewBinding.rightVersion.setText("R: " + MainActivity.softWareVersion);
        }
    }

    protected DfuConfig getDfuConfig() {
        // Built once on first call with automatic activation on and the battery check off; later
        // calls return the same object.
        if (mDfuConfig == null) {
            mDfuConfig = new DfuConfig();
            mDfuConfig.setAutomaticActiveEnabled(true);
            mDfuConfig.setBatteryCheckEnabled(false);
        }
        return mDfuConfig;
    }

    protected BeeProManager getBeeProManager() {
        // Cached after the first call, so every lookup in this screen goes through the same
        // manager instance.
        if (mBeeProManager == null) {
            mBeeProManager = BeeProManager.getInstance(this);
        }
        return mBeeProManager;
    }
}
