/*
 * Receives Bluetooth adapter-state and device-link broadcasts. When a device link drops, it leaves
 * the current screen and sends the user back to SplashActivity. The adapter turning off and a link
 * coming up are only logged. register and unRegister attach and detach one static receiver
 * instance, so register has to come first.
 */
package com.selviro.kenaixin.widget;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selviro.kenaixin.activity.AboutUsActivity;
import com.selviro.kenaixin.activity.ChooseDeviceActivity;
import com.selviro.kenaixin.activity.MainActivity;
import com.selviro.kenaixin.activity.SplashActivity;
import com.selviro.kenaixin.fragment.ControlFragment;
import com.selviro.kenaixin.util.LogUtil;

/**
 * 蓝牙状态广播
 */
public class BlueToothLinsenerReceiver extends BroadcastReceiver {
    /**
     * One shared instance, so that unRegister removes exactly the object that register added.
     */
    private static BlueToothLinsenerReceiver blueToothLinsenerReceiver = new BlueToothLinsenerReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("---蓝牙状态 ", "" + intent.getAction());
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing EXTRA_STATE reads as 0, which matches no handled case.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                LogUtil.e("---蓝牙状态改变 ", "" + blueState);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        LogUtil.e("onReceive", "---------蓝牙已关闭");
                        //蓝牙关闭

                        break;
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:

                LogUtil.e("onReceive", "---------蓝牙已连接");
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:

                disConnect(context);
                LogUtil.e("onReceive", "---------蓝牙已断开");

                break;
        }
    }


    private void disConnect(Context context) {
        // The top activity is looked up again at every check, so after finishActivity below, the
        // later checks see the screen that is now on top.
        LogUtil.e("当前Activity:", "" + AppManager.getAppManager().currentActivity().getLocalClassName());

        // getLocalClassName is relative to the package, e.g. "activity.MainActivity", and it is
        // contained in the full name "com.selviro.kenaixin.activity.MainActivity". Unless one of
        // these four screens is on top, the top activity is finished.
        if (!SplashActivity.class.getName().contains(AppManager.getAppManager().currentActivity().getLocalClassName())
                && !ChooseDeviceActivity.class.getName().contains(AppManager.getAppManager().currentActivity().getLocalClassName())
                && !AboutUsActivity.class.getName().contains(AppManager.getAppManager().currentActivity().getLocalClassName())
                && !MainActivity.class.getName().contains(AppManager.getAppManager().currentActivity().getLocalClassName())) {
            AppManager.getAppManager().finishActivity();
        }

        // Example: a screen outside the four is on top and gets finished. If MainActivity is now
        // on top, the method returns, but if ChooseDeviceActivity is on top, the splash screen is
        // started. ChooseDeviceActivity is kept from being finished but is not covered by this
        // return.
        if (SplashActivity.class.getName().contains(AppManager.getAppManager().currentActivity().getLocalClassName())
                || AboutUsActivity.class.getName().contains(AppManager.getAppManager().currentActivity().getLocalClassName())
                || MainActivity.class.getName().contains(AppManager.getAppManager().currentActivity().getLocalClassName())) {
            return;
        }

        // 回到启动页
        context.startActivity(new Intent(context, SplashActivity.class));
        // Reset only when the splash screen is launched, not on the early return.
        ControlFragment.isShowUpgrade = false;
    }


    /**
     * 注册蓝牙广播
     */
    public static void register(Context context) {
        IntentFilter blueToothFilter = new IntentFilter();
        blueToothFilter.setPriority(Integer.MAX_VALUE);

        blueToothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        blueToothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        blueToothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(blueToothLinsenerReceiver, blueToothFilter);
        LogUtil.e("---注册蓝牙广播 ", "");


    }

    /**
     * 解除蓝牙注册广播
     */
    public static void unRegister(Context context) {
        // Throws IllegalArgumentException if register was not called first, because the context
        // does not know the receiver.
        context.unregisterReceiver(blueToothLinsenerReceiver);
        LogUtil.e("---解除蓝牙注册广播 ", "");


    }
}
