/*
 * Hosts the hearing test screen, where clicks lead to a noise check, the audiogram entry, a preset
 * mode screen or a preset tip pop. While Constant.IS_DEMO is set, the start, audiogram and preset
 * actions show an exit-demo tip instead. Starting a test reads version state kept in static fields
 * of ControlFragment, then passes through an upgrade prompt, a music-playing check and a
 * microphone permission request before NoiseCheckActivity opens. Outside demo mode, initView sets
 * up an SPP DFU helper whose callback connects to the current BeeProManager device and asks for
 * OTA device info, and onDestroyView detaches that callback.
 */
package com.selviro.kenaixin.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.activity.AboutUsActivity;
import com.selviro.kenaixin.activity.InputAudiogramActivity;
import com.selviro.kenaixin.activity.MainActivity;
import com.selviro.kenaixin.activity.NoiseCheckActivity;
import com.selviro.kenaixin.activity.PresetModeActivity;
import com.selviro.kenaixin.base.BaseFragment;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.databinding.FragmentListenTestBinding;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.ToastUtil;
import com.selviro.kenaixin.widget.CommonPop;
import com.selviro.kenaixin.widget.NicknamesPop;
import com.selviro.kenaixin.widget.PermissionPop;
import com.selviro.kenaixin.widget.TitleContentButton2Pop;
import com.selviro.kenaixin.widget.UpgradePop;

import java.util.List;

public class ListenTestFragment extends BaseFragment<BasePresenterI, FragmentListenTestBinding> implements View.OnClickListener {

    /**
     * Holds only the latest instance: each audiogram click with saved data builds a new pop and
     * stores it here, so the OK and cancel listeners dismiss that one.
     */
    private TitleContentButton2Pop titleContentButton2Pop;
    private NicknamesPop nicknamesPop;
    private UpgradePop upgradePop;//升级
    NicknamesPop.PopOKListener popOKListener = new NicknamesPop.PopOKListener() {
        @Override
        public void ok() {
            nicknamesPop.dismiss();
        }
    };

    /**
     * Closes the upgrade pop and opens AboutUsActivity with isUpgrade set to true.
     */
    UpgradePop.UpgradeListener upgradeListener = new UpgradePop.UpgradeListener() {
        @Override
        public void onOK() {
            upgradePop.dismiss();
            Intent intent = new Intent(getContext(), AboutUsActivity.class);
            intent.putExtra("isUpgrade", true);
            startActivity(intent);
        }
    };
    /**
     * Yes on the edit prompt opens the audiogram screen with type 0; cancel opens it with type 1,
     * the same type used when no audiogram is saved.
     */
    TitleContentButton2Pop.PopClickOK popClickOK = new TitleContentButton2Pop.PopClickOK() {
        @Override
        public void clickOK() {
            startA(0);
            titleContentButton2Pop.dismiss();
        }
    };
    TitleContentButton2Pop.PopClickCancel popClickCancel = new TitleContentButton2Pop.PopClickCancel() {
        @Override
        public void clickCancel() {
            startA(1);
            titleContentButton2Pop.dismiss();
        }
    };

    /**
     * dfu升级
     */
    private DfuConfig mDfuConfig;
    private SppDfuAdapter mDfuHelper;

    /**
     * Built once on first use with automatic activation on and the battery check off; initView
     * then sets the channel type and a 256-byte max packet size on this same instance.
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
     * Fetched lazily from SppDfuAdapter.getInstance; onDestroyView reads the field directly, so it
     * only detaches when this getter has run.
     */
    public SppDfuAdapter getDfuHelper() {
        if (mDfuHelper == null) {
            // support for DFU function
            mDfuHelper = SppDfuAdapter.getInstance(getContext());
        }
        return mDfuHelper;
    }


    private final DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            // Logs the state as four hex digits, e.g. 258 prints state=0x0102.
            ZLogger.d(String.format("state=0x%04X", state));
            // On state 258 the helper is told to connect to the address of the device
            // BeeProManager currently reports; on 527 it asks for OTA device info; any other state
            // is only logged.
            if (state == 258) {
                // connect immediate
                BluetoothDevice device = BeeProManager.getInstance(getContext()).getCurDevice();
                getDfuHelper().connectDevice(new ConnectParams.Builder().address(device.getAddress()).build());
            } else if (state == 527) {
                getDfuHelper().getOtaDeviceInfo();
            }
        }

        @Override
        public void onProcessStateChanged(int nextState, Throughput throughput) {
            super.onProcessStateChanged(nextState, throughput);
        }

        @Override
        public void onError(int type, int code) {
        }

        @Override
        public void onProgressChanged(DfuProgressInfo progressInfo) {
            super.onProgressChanged(progressInfo);
        }
    };

    @Override
    public FragmentListenTestBinding getViewBinding() {
        return FragmentListenTestBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        //dfu升级
        getDfuConfig().setChannelType(BluetoothDevice.TRANSPORT_BREDR);
        getDfuConfig().setMaxPacketSize(256);
        // In demo mode the callback is never registered, so the state-driven connect above never
        // starts from this fragment.
        if (!Constant.IS_DEMO) {
            getDfuHelper().initialize(mDfuHelperCallback);
        }
        mViewBinding.start.setOnClickListener(this);

        mViewBinding.audiogram.setOnClickListener(this);
        mViewBinding.ivPresetTip.setOnClickListener(this);
        mViewBinding.presetMode.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Reads the field instead of the getter so teardown never creates the adapter just to
        // remove a callback.
        if (mDfuHelper != null) {
            mDfuHelper.removeDfuHelperCallback(mDfuHelperCallback);
        }
        super.onDestroyView();
    }


    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.start://开始测试
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                } else {
                    LogUtil.e("---版本检测 ", ControlFragment.currentVersion + " " + ControlFragment.isGetVersion);
                    // A click does nothing until ControlFragment.isGetVersion is true;
                    // checkVersion also returns early when the version string is null.
                    if (ControlFragment.isGetVersion) {//只有版本检测到了才能进行此操作
                        //检测版本号
                        checkVersion();
                    }
                }
                break;

            case R.id.iv_preset_tip:
                // The tip pop is created once and reused; its text and listener are set again on
                // every show.
                if (nicknamesPop == null)
                    nicknamesPop = new NicknamesPop(getContext());
                nicknamesPop.setInfo(getString(R.string.preset_mode2), getString(R.string.preset_mode_content));
                nicknamesPop.setPopOKListener(popOKListener);
                nicknamesPop.showPopupWindow();
                break;
            case R.id.audiogram://听力图
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                } else {
                    // A non-empty input_audiogram_data string in preferences shows the edit
                    // prompt; an empty or absent value goes straight to type 1.
                    if (!TextUtils.isEmpty(new SharePreferencesUtil().getString(getContext(), "input_audiogram_data"))) {
                        titleContentButton2Pop = new TitleContentButton2Pop(getContext());
                        titleContentButton2Pop.setPopClickOK(popClickOK);
                        titleContentButton2Pop.setPopClickCancel(popClickCancel);
                        titleContentButton2Pop.setInfo(getString(R.string.edit_your_audiograms), "", getString(R.string.yes), getString(R.string.cancel));
                        titleContentButton2Pop.showPopupWindow();
                    } else {
                        startA(1);
                    }
                }
                break;

            case R.id.preset_mode:
                if (Constant.IS_DEMO) {
                    showConnectTipDialog();
                } else {
                    startActivity(PresetModeActivity.class);
                }
                break;
        }
    }


    /**
     * Gates run in order: version, then playing music, then microphone permission. A failure at
     * any gate ends with a pop or a toast instead of opening NoiseCheckActivity.
     */
    private void checkVersion() {
        if (ControlFragment.currentVersion == null) {
            return;
        }
        if (MainActivity.compareVersions(ControlFragment.currentVersion, "0.3.0.0") == -1) {//小于0.3.0.0

            //弹窗让升级
            showUpgradePop();
        } else {//大于等于0.3.0.0
            if (checkMusicPlay(getContext())) {
                ToastUtil.showShort(R.string.music_hint);
            } else {
                if (!XXPermissions.hasPermission(getContext(), "android.permission.RECORD_AUDIO")) {//没有麦克风权限
                    // The system permission request only runs after the user agrees in this pop; a
                    // grant opens NoiseCheckActivity and a denial shows a toast.
                    PermissionPop permissionPop = new PermissionPop(getContext(), 2);
                    permissionPop.setClickAgreeListener(new PermissionPop.ClickAgreeListener() {
                        @Override
                        public void onClickAgree() {
                            permissionPop.dismiss();
                            XXPermissions.with(getActivity())
                                    // 申请单个权限
                                    .permission("android.permission.RECORD_AUDIO")
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean all) {
                                            startActivity(NoiseCheckActivity.class);
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {
                                            ToastUtil.showShort(getString(R.string.no_per));
                                        }
                                    });
                        }
                    });
                    permissionPop.showPopupWindow();
                } else {
                    startActivity(NoiseCheckActivity.class);
                }

            }

        }


    }

    private void showUpgradePop() {
        // Created and wired once, then shown again on later version checks.
        if (upgradePop == null) {
            upgradePop = new UpgradePop(getContext());
            upgradePop.setUpgradeListener(upgradeListener);
        }
        upgradePop.showPopupWindow();
    }

    /**
     * 音乐正在播放  true has  false no
     *
     * @param context
     * @return
     */
    private boolean checkMusicPlay(Context context) {
        // Returns AudioManager.isMusicActive(), so a test cannot start while music is playing.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    /**
     * 跳转到听力图
     */
    private void startA(int type) {
        // Passed as the type extra: 0 from yes on the edit prompt, 1 in every other path.
        Intent intent = new Intent(getContext(), InputAudiogramActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    //弹出该弹窗
    private void showConnectTipDialog() {
        // A new CommonPop on each call; both ok and cancel only dismiss it.
        CommonPop commonPop = new CommonPop(requireContext());
        commonPop.setInfo(getString(R.string.tips), getString(R.string.to_do_exit_demo));
        commonPop.setPopOKListener(new CommonPop.PopOKListener() {
            @Override
            public void ok() {
                commonPop.dismiss();
            }

            @Override
            public void cancel() {
                commonPop.dismiss();
            }
        });
        commonPop.showPopupWindow();
    }
}
