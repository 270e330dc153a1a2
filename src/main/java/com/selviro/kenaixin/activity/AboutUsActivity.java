/*
 * Drives firmware update over SPP for the connected earbuds, plus the about screen's agreement
 * links. initData sets up the DFU adapter with mDfuHelperCallback and asks the presenter for user
 * info. The adapter's state 258 makes the callback connect to the device. State 527 reads the OTA
 * device info and requests product info by a code taken from the firmware version.
 * postProductInfoSucc stores the server version and starts a download into mFilePath.
 * requestPermission and downloadFile each start the OTA only once the other has done its part:
 * isOtaProcessing and isDownload must both be true, whichever happens first.
 */
package com.selviro.kenaixin.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.model.RwsInfo;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.image.wrapper.SocImageWrapper;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.contract.AboutUsContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.databinding.ActivityAboutUsBinding;
import com.selviro.kenaixin.presenter.AboutUsPresenter;
import com.selviro.kenaixin.util.FileUtil;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.ToastUtil;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.DfuHelperImpl;
import com.selviro.kenaixin.widget.UpdateSuccessPop;
import com.selviro.kenaixin.widget.UpgradePop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * 功能：关于我们界面     OTA
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter, ActivityAboutUsBinding> implements View.OnClickListener, AboutUsContract.View {


    /**
     * Created lazily by getBeeProManager; initData reads the current device address through it,
     * and requestPermission reads the battery values through it.
     */
    private BeeProManager mBeeProManager;
    protected String mDeviceAddress;
    /**
     * Created lazily by getDfuConfig and filled in two places: channel and packet size in
     * initData, then address, file and checks in requestPermission, just before startOtaProcedure
     * reads it.
     */
    private DfuConfig mDfuConfig;
    private SppDfuAdapter mDfuHelper;
    protected String mFilePath;
    /**
     * Set by the state 527 callback and cleared after a successful update; startOTA and
     * requestPermission pass it through even when it is still null.
     */
    protected OtaDeviceInfo mOtaDeviceInfo;
    /**
     * False for the first OTA pass and true after a pass reaches 100, so onProgressChanged maps
     * two passes onto one 0 to 100 bar.
     */
    private boolean isNextProgress;
    private AboutUsPresenter aboutUsPresenter;
    /**
     * Set only on the UI thread after downloadFile has written the whole response to mFilePath;
     * requestPermission starts the OTA directly only when this is true.
     */
    private boolean isDownload = false; //是否下载固件成功
    /**
     * Set only when startOtaProcedure accepts the config; back navigation aborts the transfer only
     * when both this and isDownload are true.
     */
    private boolean isSendSoft = false; //是否开始发送固件
    private boolean isUpgrade = false; //首页跳转过来的固件升级
    private boolean isAutoCheck = false; //是否是自动更新
    /**
     * Set in the state 527 handler; startCompare returns early until it is true, so a check before
     * the device reports its images does nothing.
     */
    private boolean isReadyOta = false; //否可以ota
    /**
     * Version reported by the server in postProductInfoSucc; stays null until that reply arrives.
     */
    private String otaVersion; //固件版本
    /**
     * More than one download thread can be started, because product info is requested both from
     * postGetUserInfoSucc and from the state 527 handler; this lock makes the threads write
     * ota.bin one after another.
     */
    private final Object mDownloadLock = new Object();

    /**
     * Returns null until initData creates the presenter, and stays null when Constant.IS_DEMO
     * stops initData early.
     */
    @Override
    public AboutUsPresenter getPresenter() {
        return aboutUsPresenter;
    }

    @Override
    public ActivityAboutUsBinding getViewBinding() {
        return ActivityAboutUsBinding.inflate(getLayoutInflater());
    }

    /**
     * Reads two intent flags: isUpgrade starts the update as soon as product info arrives, and
     * isAutoCheck runs the version comparison at that point. The listeners for back and the
     * agreements are set before the demo check, so they work in demo mode; the check and upgrade
     * buttons are not.
     */
    @Override
    protected void initData() {
        setAutoFinish(false);
        isUpgrade = getIntent().getBooleanExtra("isUpgrade", false);
        isAutoCheck = getIntent().getBooleanExtra("isAutoCheck", false);
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.userAgreement.setOnClickListener(this);
        mViewBinding.privacyAgreement.setOnClickListener(this);
        mViewBinding.name.setText(getString(R.string.app_name));
        mViewBinding.build.setText("2.1.4");
        if (Constant.IS_DEMO)
            return;
        // Download target and the file handed to the DFU config; downloadFile creates the same
        // folder and file name before writing to it.
        mFilePath = getExternalCacheDir() + "/kenaixin/ota.bin";
        aboutUsPresenter = new AboutUsPresenter(this);
        aboutUsPresenter.attachView(this, this);
        mDeviceAddress = getBeeProManager().getCurDevice().getAddress();

        // The DFU settings must be in place before initialize, since the state callbacks that
        // follow connect using this config and mDeviceAddress.
        getDfuConfig().setChannelType(1);
        getDfuConfig().setMaxPacketSize(256);
        getDfuHelper().initialize(mDfuHelperCallback);
        mViewBinding.check.setOnClickListener(this);
        mViewBinding.upgrade.setOnClickListener(this);
        // The reply decides isTestUser, which changes the product code asked for and skips the
        // version comparison.
        aboutUsPresenter.postGetUserInfo(Address.UID);
    }

    /**
     * Rounds to the nearest whole percent, e.g. value 2 of total 3 gives 66.67 and returns 67. A
     * total of 0 returns 0 instead of dividing.
     */
    protected int calculatePercentage(int value, int total) {
        if (total == 0) {
            return 0; // 防止除数为0
        }
        float percent = (float) value / total * 100;
        return Math.round(percent); // 四舍五入到最接近的整数
    }

    /**
     * A new popup is built on each call; its OK button only dismisses it, while the restart comes
     * from countDownTimer.
     */
    private void showUpdateSuccessDialog() {
        UpdateSuccessPop updateSuccessPop = new UpdateSuccessPop(this);
        updateSuccessPop.setPopOKListener(new UpdateSuccessPop.PopOKListener() {
            @Override
            public void ok() {
                updateSuccessPop.dismiss();
            }
        });
        updateSuccessPop.showPopupWindow();
    }

    private final DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {

        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            ZLogger.d(String.format("state=0x%04X", state));
            // State 258 opens the OTA channel to mDeviceAddress; the adapter then reports further
            // states, and 527 is handled below once device info can be read.
            if (state == 258) {
                //连接设备，建立OTA通道
                boolean result = getDfuHelper().connectDevice(new ConnectParams.Builder()
                        .address(mDeviceAddress)
                        .build());
                LogUtil.e("---OTA连接结果 ", result + "");
            } else if (state == 527) {
                mOtaDeviceInfo = getDfuHelper().getOtaDeviceInfo();
                SocImageWrapper socImageWrapper;
                // The image version is read from index 6, so the list needs at least seven
                // entries; with fewer, no version is shown and no product info is requested here.
                if (mOtaDeviceInfo != null && mOtaDeviceInfo.getExistImageVersionInfos().size() > 6) {
                    socImageWrapper = new SocImageWrapper.Builder()
                            .setDeviceInfo(mOtaDeviceInfo)
                            .setImageId(mOtaDeviceInfo.getExistImageVersionInfos().get(6).getImageId())
                            .setImageVersion(mOtaDeviceInfo.getExistImageVersionInfos().get(6).getVersion())
                            .setBitNumber(mOtaDeviceInfo.getExistImageVersionInfos().get(6).getBitNumber()).build();
                    // The version text and the product request run through the view's post, so the
                    // views are changed on the UI thread.
                    mViewBinding.current.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewBinding.release.setText("" + socImageWrapper.getFormattedVersion());
                            mViewBinding.current.setText("Cearvol IM " + socImageWrapper.getFormattedVersion());
                            String imageVersion = socImageWrapper.getFormattedVersion();
                            LogUtil.e("---固件 ", imageVersion.substring(0, 1));
                            // Test users always ask for code "0034". Otherwise the first character
                            // of the version picks the code: "0" gives "0031", "1" gives "0032",
                            // and any other gives "0033". For example, "1.2.3" gives "0032".
                            // MainActivity.softWareVersion is used in preference to the SDK image
                            // version when it is set.
                            if (isTestUser) {
                                aboutUsPresenter.postProductInfo("0034");
                                isReadyOta = true;
                            } else {
                                if (MainActivity.softWareVersion != null) {
                                    LogUtil.e("---OTA版本 ", "自定义获取");
                                    aboutUsPresenter.postProductInfo(MainActivity.softWareVersion.substring(0, 1).equals("0") ? "0031" : (MainActivity.softWareVersion.substring(0, 1).equals("1") ? "0032" : "0033"));
                                    isReadyOta = true;
                                } else {
                                    LogUtil.e("---OTA版本 ", "SDK获取");
                                    aboutUsPresenter.postProductInfo(imageVersion.substring(0, 1).equals("0") ? "0031" : (imageVersion.substring(0, 1).equals("1") ? "0032" : "0033"));
                                    isReadyOta = true;
                                }
                            }
                        }
                    });

                }
                // The work mode is only chosen when no update is running: the first supported
                // mode, or 0 when the adapter lists none. The early return only skips the log line
                // below.
                if (!isOtaProcessing) {
                    List<OtaModeInfo> modes = getDfuHelper().getSupportedModes();
                    if (modes != null && modes.size() > 0) {
                        OtaModeInfo modeInfo = modes.get(0);
                        changeWorkMode(modeInfo.getWorkmode());
                    } else {
                        changeWorkMode(0);
                        return;
                    }
                }
                LogUtil.e("---OTA设备信息 ", (mOtaDeviceInfo == null) + "");
            }
        }

        @Override
        public void onError(int type, int code) {
            // Any error clears isOtaProcessing. Code 4113 is shown as the latest-version message;
            // every other code is shown with its type and number.
            isOtaProcessing = false;
            if (code == 4113) {
                mViewBinding.tvCheckHint.setText(R.string.latest_version);
            } else {
                mViewBinding.tvCheckHint.setText("update failed " + type + " " + code);
            }
        }

        @Override
        public void onProcessStateChanged(int processState, Throughput throughput) {
            super.onProcessStateChanged(processState, throughput);
            LogUtil.e("---升级 ", "onProcessStateChanged " + processState);
            // The text for every process state is looked up before the branches, even though the
            // scan states below only log it.
            String compositedState = getString(DfuHelperImpl.getProgressStateResId(processState));
            // State 258 ends the update: the device info is cleared, 100% and the success dialog
            // are shown, and the timer restarts the app through the splash screen 3 seconds later.
            if (processState == 258) {
                isOtaProcessing = false;
                mOtaDeviceInfo = null;
                LogUtil.e("---升级 ", "成功");
                mViewBinding.tvCheckHint.setText(R.string.update_complete);
                mViewBinding.tvProgress.setText("100%");
                showUpdateSuccessDialog();
                countDownTimer.start();
            } else if (processState == 523) {
                LogUtil.e("---升级 ", "是否激活");
                mViewBinding.tvCheckHint.setText(compositedState);
            } else if (processState == 515
                    || processState == 516
                    || processState == 519
                    || processState == 520) {
                LogUtil.e("---升级 ", "PROGRESS_SCAN_REMOTE " + compositedState);
            } else {
                mViewBinding.tvCheckHint.setText(compositedState);
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo progressInfo) {
            super.onProgressChanged(progressInfo);
            if (progressInfo != null) {
                LogUtil.e("---升级进度 ", progressInfo.toString());
                mViewBinding.pbUpgrade.setMax(100);
                // Each pass counts for half the bar. In the first pass, 40 shows 20%; once a pass
                // reports 100 (shown as 50%), later reports of 40 show 50 + 20 = 70%.
                int totalProgress = progressInfo.getTotalProgress();
                if (isNextProgress) {
                    mViewBinding.pbUpgrade.setProgress(50 + totalProgress / 2);
                    mViewBinding.tvProgress.setText(50 + totalProgress / 2 + "%");
                } else {
                    mViewBinding.pbUpgrade.setProgress(totalProgress / 2);
                    mViewBinding.tvProgress.setText(totalProgress / 2 + "%");
                }
                if (totalProgress == 100) isNextProgress = true;
                LogUtil.e("---升级 ",
                        "onProgressChanged" + getString(R.string.rtk_dfu_state_ota_send_file,
                                Math.min(progressInfo.getCurrentFileIndex() + 1, progressInfo.getMaxFileCount()),
                                progressInfo.getMaxFileCount()));
            } else {
                // A null progress report resets the bar to 0 and blanks the percentage text.
                mViewBinding.pbUpgrade.setProgress(0);
                mViewBinding.tvProgress.setText("");
                LogUtil.e("---升级 ", "onProgressChanged else");
            }
        }
    };
    /**
     * Runs 3000 ms with a tick every 1000 ms; the ticks do nothing. It is started only after a
     * successful update.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        //计时过程
        @Override
        public void onTick(long l) {
        }

        //计时完毕的方法
        @Override
        public void onFinish() {
            context.startActivity(new Intent(context, SplashActivity.class));
            // MainActivity reads this static flag; it is set after the splash activity has been
            // started.
            MainActivity.isUpdateSuccess = true;
        }
    };


    /**
     * True from requestPermission until an error, a rejected start, a download failure or success;
     * while it is set, the check button is ignored and the work mode is left alone.
     */
    protected boolean isOtaProcessing = false;

    /**
     * Only stores the mode in the shared DfuConfig; it takes effect when startOtaProcedure next
     * reads that config.
     */
    protected void changeWorkMode(final int mode) {
        LogUtil.e("---升级 ", "模式 " + mode);
        getDfuConfig().setOtaWorkMode(mode);
    }

    protected BeeProManager getBeeProManager() {
        if (mBeeProManager == null) {
            mBeeProManager = BeeProManager.getInstance(this);
        }

        return mBeeProManager;
    }

    /**
     * Built on first use with automatic activation on and battery checking off; requestPermission
     * turns battery checking off again, and the low-battery check in this class runs in its place.
     */
    protected DfuConfig getDfuConfig() {
        if (mDfuConfig == null) {
            mDfuConfig = new DfuConfig();
            mDfuConfig.setAutomaticActiveEnabled(true);
            mDfuConfig.setBatteryCheckEnabled(false);
        }
        return mDfuConfig;
    }

    /**
     * Shared adapter obtained through SppDfuAdapter.getInstance; initData initializes it once with
     * mDfuHelperCallback.
     */
    public SppDfuAdapter getDfuHelper() {
        if (mDfuHelper == null) {
            mDfuHelper = SppDfuAdapter.getInstance(this);
        }
        return mDfuHelper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Leaving after the firmware is downloaded and sending has started aborts and
                // closes the adapter, finishes MainActivity and reopens the splash screen; in
                // every case this screen then finishes.
                if (getDfuHelper() != null && isDownload && isSendSoft) {
                    getDfuHelper().abort();
                    getDfuHelper().close();
                    AppManager.getAppManager().finishActivity(MainActivity.class);
                    startActivity(SplashActivity.class);
                }
                finish();
                break;
            case R.id.user_agreement:
                startAgreement(Constant.USER_ARGEEMENT + Locale.getDefault().getLanguage(), getString(R.string.user_agreement));
                break;
            case R.id.privacy_agreement:
                startAgreement(Constant.PRIVACY_POLICY + Locale.getDefault().getLanguage(), getString(R.string.privacy_agreement));
                break;
            case R.id.check:
                // Ignored while an update runs or when no login token is set.
                if (isOtaProcessing || TextUtils.isEmpty(Address.TOKEN)) return;
                LogUtil.e("---文件地址 ", mFilePath);
                startCompare();
                break;
            case R.id.upgrade:
                // Hides the button and shows the starting text before the battery check; if the
                // battery is too low, the low-battery popup replaces the flow.
                runOnUiThread(() -> {
                    mViewBinding.upgrade.setVisibility(View.GONE);
                    mViewBinding.tvCheckHint.setText(R.string.rtk_dfu_progress_state_origin);
                    requestPermission();
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same teardown as the back button, for the system back key.
        if (getDfuHelper() != null && isDownload && isSendSoft) {
            getDfuHelper().abort();
            getDfuHelper().close();
            AppManager.getAppManager().finishActivity(MainActivity.class);
            startActivity(SplashActivity.class);
        }
        super.onBackPressed();
    }

    /**
     * 跳转网页
     *
     * @param url
     * @param title
     */
    private void startAgreement(String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("link", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Returns silently until the server version, the device version and the device image info are
     * all available. When compareVersions returns 1, or for the test user, the upgrade button
     * replaces the check button. Otherwise the latest-version hint is shown.
     */
    private void startCompare() {
        LogUtil.e("---版本对比 ", otaVersion + " " + MainActivity.softWareVersion);
        if (otaVersion == null || MainActivity.softWareVersion == null || !isReadyOta) {
            return;
        } else {
            if (MainActivity.compareVersions(otaVersion, MainActivity.softWareVersion) == 1 || isTestUser) {
                mViewBinding.tvLastHint.setVisibility(View.GONE);
                mViewBinding.tvCheckHint.setText(R.string.update_to_latest);
                mViewBinding.tvCheckHint.setTextColor(getColor(R.color.color_2AACE6));
                mViewBinding.check.setVisibility(View.GONE);
                mViewBinding.upgrade.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.tvLastHint.setVisibility(View.VISIBLE);
                mViewBinding.tvCheckHint.setText(R.string.latest_version);
            }
        }
    }

    private void requestPermission() {
        // A battery value of 10 or less stops the update: at 10 the popup shows, and at 11 it goes
        // on. For paired earbuds, each connected side is checked and a disconnected side is
        // ignored; otherwise only the active battery value counts.
        RwsInfo rwsInfo = getBeeProManager().getDeviceInfo()
                .wrapperRwsInfo();
        if (rwsInfo.isRws) {
            if (rwsInfo.leftConnected) {
                if (rwsInfo.leftBatteryValue <= 10) {
                    showLowBatteryPop();
                    return;
                }
            }

            if (rwsInfo.rightConnected) {
                if (rwsInfo.rightBatteryValue <= 10) {
                    showLowBatteryPop();
                    return;
                }
            }
        } else {
            int batteryLevel = rwsInfo.getActiveBatteryValue();

            if (batteryLevel <= 10) {
                showLowBatteryPop();
                return;
            }
        }

        // isOtaProcessing is set before the config is filled, so a download that finishes later
        // starts the OTA on its own through downloadFile.
        isOtaProcessing = true;
        getDfuConfig().setAddress(mDeviceAddress);
        getDfuConfig().setFileLocation(1);
        getDfuConfig().setFilePath(mFilePath);
        // Without device info from state 527, protocol type 0 is used.
        if (mOtaDeviceInfo != null) {
            getDfuConfig().setProtocolType(mOtaDeviceInfo.getProtocolType());
        } else {
            getDfuConfig().setProtocolType(0);

        }
        getDfuConfig().setIcCheckEnabled(true);
        getDfuConfig().setVersionCheckEnabled(false);
        getDfuConfig().setVersionCheckMode(0);
        getDfuConfig().setBatteryCheckEnabled(false);

        // If the firmware is not downloaded yet, the OTA waits and the download thread starts it
        // on completion.
        if (isDownload) {
            startOTA("正常升级");
        }
    }

    private void startOTA(String from) {
        LogUtil.e("---下载检测升级 ", from);
        // Each call resets the progress pass. A rejected start clears isOtaProcessing and hides
        // the progress views; an accepted one marks sending as started.
        boolean valid = getDfuHelper().startOtaProcedure(getDfuConfig(), mOtaDeviceInfo, true);
        isNextProgress = false;
        if (!valid) {
            isOtaProcessing = false;
            mViewBinding.pbUpgrade.setVisibility(View.GONE);
            mViewBinding.tvUpgradeTip.setVisibility(View.GONE);
            ZLogger.w("startOtaProcess failed");
        } else {
            isSendSoft = true;
            mViewBinding.pbUpgrade.setVisibility(View.VISIBLE);
            mViewBinding.tvUpgradeTip.setVisibility(View.VISIBLE);
        }
    }

    private void copyByAssetsBin() {
        try {
            if (FileUtil.createFile(getExternalCacheDir() + "/kenaixin", "ota.bin")) {
                FileUtil.copyFile(getAssets().open("1291_0927.bin"), new File(mFilePath));
            } else {
                ToastUtil.showShort("Firmware loading failure");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Downloads on a new thread with a GET request, 1024 bytes at a time, into mFilePath; the
     * output stream replaces any earlier file. If FileUtil.createFile returns false, nothing is
     * written and no UI change follows.
     */
    private void downloadFile(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("---开始下载 ", "");
                synchronized (mDownloadLock) {
                    try {
                        if (FileUtil.createFile(getExternalCacheDir() + "/kenaixin", "ota.bin")) {
                            URL url1 = new URL(url);
                            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                            try {
                                connection.setRequestMethod("GET");
                                connection.connect();
                                try (FileOutputStream fileOutputStream = new FileOutputStream(new File(mFilePath));
                                     InputStream inputStream = connection.getInputStream()) {
                                    byte[] buffer = new byte[1024];
                                    int bufferLength;
                                    // read returns -1 at end of stream, which ends the loop; the
                                    // loop also stops on a read of 0.
                                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                                        fileOutputStream.write(buffer, 0, bufferLength);
                                    }
                                }
                            } finally {
                                // The connection is closed even when reading or writing throws,
                                // and the exception then reaches the catch below.
                                connection.disconnect();
                            }
                            // 文件下载成功，界面操作回到主线程
                            runOnUiThread(() -> {
                                // isDownload is set on the UI thread, so it is never changed at
                                // the same moment as the requestPermission path. An update already
                                // requested starts here.
                                isDownload = true;
                                LogUtil.e("---下载固件 ", "成功 " + isOtaProcessing);
                                if (isOtaProcessing) startOTA("检测升级");
                            });
                        }
                    } catch (Exception e) {
                        LogUtil.e("---下载固件 ", "失败 " + e.getMessage());
                        // 文件下载失败
                        e.printStackTrace();
                        // Failure UI shows only if an update was waiting; the check button is
                        // shown again so the user can retry.
                        runOnUiThread(() -> {
                            if (isOtaProcessing) {
                                isOtaProcessing = false;
                                mViewBinding.tvCheckHint.setText("update failed");
                                mViewBinding.check.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String msg) {

    }


    /**
     * Stores the server version and downloads the first firmware URL when the list is not empty.
     * The version comparison and the direct upgrade from the home screen both run in this order
     * after the download thread is started.
     */
    @Override
    public void postProductInfoSucc(UpgradeInfoBean apkVerSion) {
        LogUtil.e("---产品信息 ", new Gson().toJson(apkVerSion));
        otaVersion = apkVerSion.getFirmwareVersion();
        LogUtil.e("---转换后版本 ", otaVersion + " " + otaVersion);
        if (apkVerSion.getFirmwareList() != null && !apkVerSion.getFirmwareList().isEmpty())
            downloadFile(apkVerSion.getFirmwareList().get(0).getUrl());
        if (isAutoCheck)
            startCompare();
        // Coming from the home screen, the check is skipped and the update is requested at once;
        // it starts when the download ends if the file is not ready yet.
        if (isUpgrade) {
            mViewBinding.check.setVisibility(View.GONE);
            mViewBinding.tvCheckHint.setText(R.string.rtk_dfu_progress_state_origin);
            requestPermission();
        }
    }

    @Override
    public void postProductInfoFail(String msg) {

    }

    /**
     * For the test user, product info is requested with code "0034" here as well, without waiting
     * for state 527.
     */
    @Override
    public void postGetUserInfoSucc(OtherInfoBean.UserInfoBean bean) {
        isTestUser = isTestUser(bean);
        if (isTestUser)
            aboutUsPresenter.postProductInfo("0034");
    }

    /**
     * A failed lookup treats the user as an ordinary user.
     */
    @Override
    public void postGetUserInfoFail(String msg) {
        isTestUser = false;
    }

    private boolean isTestUser;

    /**
     * True only when the nickname, age "26" and sex "1" all match the fixed values; a null bean
     * gives false.
     */
    private boolean isTestUser(OtherInfoBean.UserInfoBean bean) {
        boolean isStartsWith = (bean != null && "Cannice@-802299".equals(bean.getNickName()) && "26".equals(bean.getAge()) && "1".equals(bean.getSex())) ? true : false;
        LogUtil.e("isTestUser", String.valueOf(isStartsWith));
        return isStartsWith;
    }

    /**
     * Built once by showLowBatteryPop and shown again on later calls.
     */
    protected UpgradePop upgradePop;

    private void showLowBatteryPop() {
        if (upgradePop == null) {
            upgradePop = new UpgradePop(context);
            upgradePop.setInfo(getString(R.string.battery_low_hint));
            upgradePop.setUpgradeListener(upgradeListener);
        }

        upgradePop.showPopupWindow();
    }

    /**
     * Confirming the low-battery popup leaves the screen for the splash screen instead of
     * continuing the update.
     */
    UpgradePop.UpgradeListener upgradeListener = new UpgradePop.UpgradeListener() {
        @Override
        public void onOK() {
            upgradePop.dismiss();
            startActivity(SplashActivity.class);
            finish();
        }
    };
}
