/*
 * Runs the entry screen where the user ticks the agreement checkbox and then either enters demo
 * mode or goes through Bluetooth permissions toward a connected device. initData builds the
 * tappable policy text and picks the permission set for the SDK level. onResume restores the
 * checkbox, then either shows the guide popup or starts a one-second polling task. Each poll calls
 * tryConnect, which either offers a popup leading to Bluetooth settings or runs checkConnect.
 * checkConnect waits two seconds, inspects bonded devices, and then jumps home directly, connects
 * one candidate, or lists several; flags such as isSel, isClickConnect and isConnecting carry
 * state between these passes.
 */
package com.selviro.kenaixin.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.core.bluetooth.scanner.ScannerCallback;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.databinding.ActivitySplashBinding;
import com.selviro.kenaixin.util.FileUtil;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SDKUtils;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.ToastUtil;
import com.selviro.kenaixin.widget.DemoModePop;
import com.selviro.kenaixin.widget.DeviceListPop;
import com.selviro.kenaixin.widget.NoConnectPop;
import com.selviro.kenaixin.widget.PermissionPop;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

public class SplashActivity extends BaseActivity<BasePresenterI, ActivitySplashBinding> implements View.OnClickListener {

    private LoadingDialog ld;
    /**
     * Created while the activity is constructed, so it posts to the main thread. It carries the
     * polling task, which is removed on the direct-jump path and in unRegisterSomething.
     */
    private final Handler handler = new Handler();
    /**
     * Mirrors the "select_policy" preference. It gates the connect button, the countdown check and
     * every non-demo jump to the home screen.
     */
    private boolean isSel = false;
    /**
     * True only after the user taps connect with the policy accepted. The no-connection popup is
     * shown only while it is true, so background polling never opens that popup on its own;
     * dismissing the popup clears it.
     */
    private boolean isClickConnect;
    private DemoModePop demoModePop;

    /**
     * The link texts must occur inside the policy text. indexOf returns -1 otherwise, and the
     * resulting span ranges are not valid.
     */
    private String textString = "";
    private String clickString1 = "";
    private String clickString2 = "";
    private int startIndex1 = 0, endIndex1 = 0;
    private int startIndex2 = 0, endIndex2 = 0;

    // 单例
    private static class SingletonHelper {
        private static final SplashActivity INSTANCE = new SplashActivity();
    }

    public static SplashActivity getInstance() {
        return SingletonHelper.INSTANCE;
    }

    @Override
    public ActivitySplashBinding getViewBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        ld = new LoadingDialog(this);
        device_type = getIntent().getIntExtra("type", 1);
        File file = new File(getExternalCacheDir(), "log");
        if (!file.exists()) {
            file.mkdir();
        }
        FileUtil.delAllFile(file.getPath());

        textString = getString(R.string.privacy_policy);
        clickString1 = getString(R.string.click_string1);
        clickString2 = getString(R.string.click_string2);

        // For example, text "Read the Agreement" with click string "Agreement" gives start 9 and
        // end 18, the exclusive end used by setSpan.
        startIndex1 = textString.indexOf(clickString1);
        endIndex1 = startIndex1 + clickString1.length();
        startIndex2 = textString.indexOf(clickString2);
        endIndex2 = startIndex2 + clickString2.length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(textString);
        // 设置可点击文本
        spannableString.setSpan(new TextAgreementClick(), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextPrivacyClick(), startIndex2, endIndex2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置高亮文本颜色
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color_ff1e1e1e)), startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color_ff1e1e1e)), startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置粗体文本
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex2, endIndex2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        mViewBinding.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mViewBinding.tvPolicy.setText(spannableString);
        mViewBinding.policySel.setOnClickListener(this);
        mViewBinding.connect.setOnClickListener(this);
        mViewBinding.demoMode.setOnClickListener(this);
        mViewBinding.imgBack.setOnClickListener(this);

        // From Android 12, scanning and connecting need the Bluetooth runtime permissions. Earlier
        // levels need location permission to scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            per = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE};
        } else {
            per = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }
    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething();
        // Stops both delayed paths, the countdown and the one-second poll, so neither calls
        // checkConnect after this point.
        countDownTimer.cancel();
        handler.removeCallbacks(task);
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String s) {

    }

    /**
     * Opens the in-app web page for the user agreement. The link is the constant with the language
     * code appended, for example "en".
     */
    private class TextAgreementClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(context, H5Activity.class);
            intent.putExtra("link", Constant.USER_ARGEEMENT + Locale.getDefault().getLanguage());
            intent.putExtra("title", getString(R.string.user_agreement));
            startActivity(intent);
        }
    }

    /**
     * Same as the agreement span, but with the privacy constant and title.
     */
    private class TextPrivacyClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(context, H5Activity.class);
            intent.putExtra("link", Constant.PRIVACY_POLICY + Locale.getDefault().getLanguage());
            intent.putExtra("title", getString(R.string.privacy_agreement));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.policy_sel:
                isSel = !isSel;
                mViewBinding.policySel.setSelected(isSel);
                mViewBinding.connect.setBackground(isSel ? getResources().getDrawable(R.drawable.shape_radius_44_2aace6) : getResources().getDrawable(R.drawable.shape_radius_44_eeeeee));
                mViewBinding.connect.setTextColor(isSel ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_B6B6B6));
                new SharePreferencesUtil().putBoolean(context, "select_policy", isSel);
                break;
            case R.id.connect:
                // Taps are ignored until the policy is accepted. Both device types take the same
                // path. Without the permissions, an explanatory popup is shown first and the
                // system request starts only after the user agrees.
                if (isSel) {
                    isClickConnect = true;
                    if (XXPermissions.hasPermission(this, per)) {
                        if (device_type == 1) {
                            requestPermissionAndTryConnect();
                        } else if (device_type == 2) {
                            requestPermissionAndTryConnect();
                        }
                    } else {
                        PermissionPop permissionPop = new PermissionPop(this, 3);
                        permissionPop.setClickAgreeListener(new PermissionPop.ClickAgreeListener() {
                            @Override
                            public void onClickAgree() {
                                permissionPop.dismiss();
                                requestPermissionAndTryConnect();
                            }
                        });
                        permissionPop.showPopupWindow();
                    }
                }
                break;
            case R.id.demo_mode:
                // Demo mode sets the global flag and passes isDemo true, so jumpHomeActivity skips
                // the policy check.
                Constant.IS_DEMO = true;
                jumpHomeActivity(true);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 请求权限并连接
     */
    private void requestPermissionAndTryConnect() {
        XXPermissions.with(this)
                .permission(per)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            new SharePreferencesUtil().putBoolean(context, "blutooth_permision", all);
                            if (device_type == 1) {
                                tryConnect();
                            } else {
                                tryConnect();
                            }
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context);
                        }
                        ToastUtil.showShort(getString(R.string.no_per));
                    }
                });
    }

    /**
     * Needs the stored permission flag. If the headset profile is connected, the work passes to
     * checkConnect. Otherwise a single NoConnectPop is created once and reused, and its listeners
     * are reattached on each pass.
     */
    private void tryConnect() {
        if (!new SharePreferencesUtil().getBoolean(context, "blutooth_permision", false)) {
            return;
        }
        if (isBluetoothHeadsetConnected()) {
            checkConnect();
        } else {
            if (noConnectPop == null) {
                noConnectPop = new NoConnectPop(context);
            }
            noConnectPop.setOnClickConnect(clickConnect);
            noConnectPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isClickConnect = false;
                }
            });
            if (isClickConnect) {
                noConnectPop.showPopupWindow();
            }
        }
    }

    /**
     * The permission check is repeated inside onFinish because permissions can change during the
     * two-second wait. onTick does nothing; only the final callback matters.
     */
    private void checkConnect() {
        if (!new SharePreferencesUtil().getBoolean(context, "blutooth_permision", false)) {
            return;
        }
        if (!XXPermissions.hasPermission(context, per)) {
            ToastUtil.showShort(getString(R.string.no_per));
            return;
        }
        LogUtil.e("---延迟前状态 ", " getCurDevice=" + (BeeProManager.getInstance(context).getCurDevice() != null) + " isConnected=" + BeeProManager.getInstance(context).isConnected() + " 上次连接=" + new Gson().toJson(connectDevice));
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LogUtil.e("---状态 ", " getCurDevice=" + (BeeProManager.getInstance(context).getCurDevice() != null) + " isConnected=" + BeeProManager.getInstance(context).isConnected() + " 上次连接=" + new Gson().toJson(connectDevice));

                LogUtil.e("---权限检查 ", XXPermissions.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) + " " + XXPermissions.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) + " " + XXPermissions.hasPermission(context, per[0])
                        + " " + XXPermissions.hasPermission(context, per[1]) + " " + XXPermissions.hasPermission(context, per[per.length - 1]));
                if (!XXPermissions.hasPermission(context, per)) {
                    ToastUtil.showShort(getString(R.string.no_per));
                    return;
                }
                // 获取已配对的设备
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                // Needs both a connected headset profile and at least one bonded device. In any
                // other case an open device list is dismissed.
                if (isBluetoothHeadsetConnected() && bondedDevices != null && bondedDevices.size() != 0) {
                    if (currentConnect == null) {
                        currentConnect = new ArrayList<>();
                    } else {
                        currentConnect.clear();
                    }
                    // isExist and the candidate list are reset on every pass, so each decision is
                    // based only on this scan.
                    isExist = false;
                    for (BluetoothDevice device : bondedDevices) {
                        try {
                            // BluetoothDevice exposes no public isConnected, so it is called by
                            // reflection. Any reflection failure is wrapped and rethrown
                            // unchecked, not handled here.
                            Method method = device.getClass().getMethod("isConnected");
                            boolean isConnected = (boolean) method.invoke(device);
                            LogUtil.e("---判断链接 ", isConnected + " " + device.getAddress());
                            String deviceName = device.getName();
                            if (!TextUtils.isEmpty(deviceName)) {
                                // Only connected devices with a non-empty name containing either
                                // of the two fixed substrings count as candidates.
                                if (isConnected && (deviceName.contains("Cearvol") || deviceName.contains("Ocean"))) {
                                    if (isFinishing()) return;
                                    LogUtil.e("---连接成功 ", "当前连接 " + (BeeProManager.getInstance(context).getCurDevice() == null) + " " + device.getAddress() + " ");
                                    // When the SDK already holds this same address and reports an
                                    // RWS device, no new connection is made; the screen jumps home
                                    // and closes.
                                    if (BeeProManager.getInstance(context).getCurDevice() != null && BeeProManager.getInstance(context).getCurDevice().getAddress().equals(device.getAddress()) && BeeProManager.getInstance(context).getDeviceInfo().isRws()) {
                                        LogUtil.e("---连接成功 ", "跳转1");
                                        jumpHomeActivity(false);
                                        new SharePreferencesUtil().putInt(context, "device_type", device_type);
                                        // Stops the one-second polling before this screen closes,
                                        // and connects no other aid queued in this pass.
                                        handler.removeCallbacks(task);
                                        isClickConnect = false;
                                        finish();
                                        return;
                                    } else {
                                        currentConnect.add(device);
                                    }
                                    LogUtil.e("---连接数量 ", currentConnect.size() + "");
                                }
                            }
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e);
                        } catch (NoSuchMethodException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    // Exactly one candidate is connected at once. isConnecting stops the
                    // one-second poll from starting it again; only a failed connect clears it.
                    if (currentConnect.size() == 1) {
                        isExist = true;
                        if (!isConnecting) {
                            isConnecting = true;
                            startConnectDevice(currentConnect.get(0));
                        }
                    } else {
                        if (!isExist) {
                            // With two or more candidates a list popup is built, unless one is
                            // already showing. With zero candidates nothing happens.
                            if (currentConnect.size() > 1 && (deviceListPop == null || !deviceListPop.isShowing())) {
                                deviceListPop = new DeviceListPop(context, currentConnect);
                                deviceListPop.setDevicePopClickListener(devicePopClickListener);
                                deviceListPop.showPopupWindow();
                            }
                        }
                    }
                } else {
                    if (deviceListPop != null) {
                        if (deviceListPop.isShowing()) {
                            deviceListPop.dismiss();
                        }
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Polls tryConnect once a second by reposting itself. It is removed on the direct-jump path
     * in checkConnect and when the screen is destroyed, so it runs while the screen stays open.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            tryConnect();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Fires once after two seconds. It checks the connection only if the guide has been seen and
     * the policy accepted.
     */
    CountDownTimer countDownTimer = new CountDownTimer(2000, 2000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (new SharePreferencesUtil().getBoolean(context, "view_guide")) {
                if (isSel) {
                    checkConnect();
                }
            }
        }
    };

    private List<BluetoothDevice> currentConnect;

    /**
     * True only when an adapter exists, is enabled, and has the headset profile connected. It is
     * static, so it reads no activity state.
     */
    public static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Saving "view_guide" makes later onResume calls skip the guide and start polling instead. The
     * connection check runs at once only if the policy is already accepted.
     */
    DemoModePop.ClickStartUseing clickStartUseing = new DemoModePop.ClickStartUseing() {

        @Override
        public void clickStartUseing() {
            new SharePreferencesUtil().putBoolean(context, "view_guide", true);
            demoModePop.dismiss();
            if (!isSel) {
                return;
            }
            checkConnect();
        }
    };

    private boolean isExist = false;
    private boolean isConnecting = false;
    private DeviceListPop deviceListPop;

    /**
     * Picking a list item connects without the isConnecting guard. Search opens the system
     * Bluetooth settings, and NEW_TASK starts it as a separate task.
     */
    DeviceListPop.DevicePopClickListener devicePopClickListener = new DeviceListPop.DevicePopClickListener() {

        @Override
        public void onClickItem(BluetoothDevice device) {
            startConnectDevice(device);
        }

        @Override
        public void onClickSearch() {
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    /**
     * Holds the address of the last device passed to the SDK, so onConnected can save it.
     */
    private String address = "";

    /**
     * A null device is ignored. The SDK receives its current device info, the chosen device and
     * connectListener, which reports the result.
     */
    private void startConnectDevice(BluetoothDevice devices) {
        if (devices != null) {
            LogUtil.e("---获取的设备 ", devices.getAddress() + " " + devices.getName() + " " + (devices.getUuids() == null ? 0 : devices.getUuids().length));
            address = devices.getAddress();
            SDKUtils.getInstance().connect(BeeProManager.getInstance(this).getDeviceInfo(), devices, connectListener);
        }
    }

    SDKUtils.ConnectListener connectListener = new SDKUtils.ConnectListener() {

        @Override
        public void onConnected() {
            LogUtil.e("---连接成功 ", "跳转2");
            // Forcing type 1 makes jumpHomeActivity open MainActivity. The jump still returns
            // early if the policy is not accepted.
            device_type = 1;
            new SharePreferencesUtil().putConnectDevice(context, address);
            jumpHomeActivity(false);
        }

        @Override
        public void onConnectFailed() {
            LogUtil.e("---连接失败 ", "");
            // Clearing the flag lets the next poll pass try the single candidate again.
            isConnecting = false;
        }
    };

    ScannerCallback scannerCallback = new ScannerCallback() {

        @Override
        public void onAutoScanTrigger() {
            super.onAutoScanTrigger();
        }
    };

    private NoConnectPop noConnectPop;

    NoConnectPop.ClickConnect clickConnect = new NoConnectPop.ClickConnect() {
        // Closes the popup and opens system Bluetooth settings, so the user can pair or connect
        // there and then return to this screen.
        @Override
        public void clickConnect() {
            noConnectPop.dismiss();
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    private boolean isFirst = true;

    /**
     * Non-demo jumps need the accepted policy. Type 1 opens MainActivity and any other value opens
     * MainNewActivity; both close this screen.
     */
    private void jumpHomeActivity(boolean isDemo) {
        if (!isSel && !isDemo) {
            return;
        }
        if (device_type == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(MainNewActivity.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isSel = new SharePreferencesUtil().getBoolean(context, "select_policy", false);
        mViewBinding.policySel.setSelected(isSel);
        mViewBinding.connect.setBackground(isSel ? getResources().getDrawable(R.drawable.shape_radius_44_2aace6) : getResources().getDrawable(R.drawable.shape_radius_44_eeeeee));
        mViewBinding.connect.setTextColor(isSel ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_B6B6B6));
        String cc = new SharePreferencesUtil().getString(context, "connect_device");
        // The saved device list is parsed from JSON only when it is non-empty and not the literal
        // text "null"; otherwise connectDevice keeps its previous value.
        if (!TextUtils.isEmpty(cc) && !"null".equals(cc)) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            connectDevice = new Gson().fromJson(cc, type);
        }
        // Until the guide has been seen, only device type 1 shows the guide popup, and no polling
        // starts for any type.
        if (!new SharePreferencesUtil().getBoolean(context, "view_guide")) {
            if (demoModePop != null && demoModePop.isShowing()) {
                return;
            }
            if (device_type == 1) {
                demoModePop = new DemoModePop(context);
                demoModePop.setClickStartUseing(clickStartUseing);
                demoModePop.showPopupWindow();
            }
        } else {
            LogUtil.e("---onResume ", "");
            if (isSel) {
                // Removing the callback before posting again keeps repeated onResume calls from
                // starting parallel polling chains.
                handler.removeCallbacks(task);
                handler.postDelayed(task, 1000);
            }
        }
    }

    /**
     * Parsed in onResume and used here only in log output.
     */
    private List<String> connectDevice;
    /**
     * Static and shared. It is set from the launch intent, overwritten to 1 on a successful
     * connect, saved on the direct jump, and read by jumpHomeActivity.
     */
    public static int device_type;
}
