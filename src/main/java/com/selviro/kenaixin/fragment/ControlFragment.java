/*
 * Runs the main control screen for a connected pair of earbuds. It shows battery, wear and
 * connection state for each ear, two vertical volume sliders, an ear-tip choice, a left/right sync
 * toggle and four scene modes, and sends the user's changes to the device through the vendor SDK
 * clients. initView registers callbacks with the SDK manager, the hearing-aid client and
 * SDKListener, then sends the EQ-index and hearing-aid queries; most handlers hand their view
 * changes to View.post or runOnUiThread. The firmware version comes either from a 23-byte custom
 * event or from the DFU adapter's device info, and either path asks the presenter for product
 * info; startCompare prompts for an update once both the server and device versions are known.
 * State is shared through static fields here and in Constant, MainActivity and
 * SceneModeSettingActivity; in demo mode initView returns before any SDK or presenter object
 * exists.
 */
package com.selviro.kenaixin.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelCallback;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.bbpro.apt.GetAptVolumeInfoReq;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.equalizer.EqModelClient;
import com.realsil.sdk.bbpro.equalizer.GetEqEntryIndexReq;
import com.realsil.sdk.bbpro.equalizer.SetEqEntryIndexReq;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.model.RwsInfo;
import com.realsil.sdk.bbpro.profile.MmiReq;
import com.realsil.sdk.bbpro.vendor.VendorModelCallback;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.image.wrapper.SocImageWrapper;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;
import com.selviro.kenaixin.Listener.SDKListener;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.activity.AboutUsActivity;
import com.selviro.kenaixin.activity.MainActivity;
import com.selviro.kenaixin.activity.SceneModeSettingActivity;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseFragment;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.contract.ControlContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.databinding.FragmentControlBinding;
import com.selviro.kenaixin.presenter.ControlPresenter;
import com.selviro.kenaixin.util.ByteUtil;
import com.selviro.kenaixin.util.EarphoneMacUtil;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.widget.CustomData;
import com.selviro.kenaixin.widget.TitleContentButton2Pop;
import com.selviro.kenaixin.widget.UpdateTipPop;
import com.selviro.kenaixin.widget.UpgradeAppPop;
import com.selviro.kenaixin.widget.VerticalSeekBar;

import java.util.Arrays;

/**
 * Serves as the click listener for its own views and as the view side of the control contract. The
 * presenter is created only outside demo mode, so every presenter call is reached only past an
 * IS_DEMO check or a callback that demo mode never registers.
 */
public class ControlFragment extends BaseFragment<ControlPresenter, FragmentControlBinding> implements View.OnClickListener, ControlContract.View {

    /**
     * Array position equals the scene program id, 0 to 3, so a program id reported by the device
     * picks its icon directly in changeSceneMode.
     */
    private ImageView[] modeViews;
    private ControlPresenter controlPresenter;
    /**
     * Last left level applied or reported, in slider units (device value divided by 10);
     * stopChange compares the released slider against it to skip sending unchanged levels.
     */
    private int mainLchVolumeLevel;
    private int mainRchVolumeLevel;
    private EqModelClient eqModelClient;
    /**
     * Kept so onResume can resend the same EQ-index query that initView sent.
     */
    private GetEqEntryIndexReq build;
    /**
     * Time of the last volume send; changeVolume ignores device volume reports for 500 ms after
     * it, so an older report cannot snap a slider back.
     */
    private long sendVolTime;
    /**
     * Set by the first aptEqChange call; until then onResume neither re-queries the EQ index nor
     * repaints the ear-tip buttons.
     */
    private boolean isInitEarmuffs;
    /**
     * Version and address fields are static so other screens can read the last values; the 23-byte
     * event fills all of them, while the DFU path fills only currentVersion.
     */
    public static boolean isGetVersion;
    public static String currentVersion;
    public static String leftEarVersion;
    public static String rightEarVersion;
    public static String leftEarMac;
    public static String rightEarMac;
    /**
     * Set by the product-info reply; startCompare does nothing while it is still null.
     */
    private String otaVersion;//ota版本号
    /**
     * Filled by postGetUserInfoSucc; when true, the product code is fixed and startCompare prompts
     * whatever the version comparison gives.
     */
    private boolean isTestUser;
    /**
     * Static, so once set the update prompt stays suppressed for later instances of this fragment
     * too.
     */
    public static boolean isShowUpgrade;//是否展示过升级弹窗

    private BeeProManager beeProManager;
    private NotifySoftWareVersion softWareVersionListener;
    /**
     * Color value stored per device address; -1 means none stored, 0 picks the light headset
     * images and any other value the black ones.
     */
    private int saveColor;

    private UpdateTipPop updateTipPop;
    private SppDfuAdapter mDfuHelper;
    private UpgradeAppPop upgradeAppPop;


    /**
     * Both version paths call notifyVersion on this listener directly, so it is expected to be set
     * before the device answers the queries sent from initView.
     */
    public void setSoftWareVersion(NotifySoftWareVersion softWareVersionListener) {
        this.softWareVersionListener = softWareVersionListener;
    }

    @Override
    public ControlPresenter getPresenter() {
        return controlPresenter;
    }

    @Override
    public FragmentControlBinding getViewBinding() {
        return FragmentControlBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Ear-tip type 4 and sync on are the starting selections until the device or a confirmed
        // dialog changes them.
        mViewBinding.earmuffsType1Iv.setSelected(true);
        mViewBinding.earmuffsType1Iv2.setSelected(true);
        mViewBinding.synchronizeType1Iv.setSelected(true);

        // Order matters: position in this array equals the program id sent to and reported by the
        // device.
        modeViews = new ImageView[]{mViewBinding.sceneMode1, mViewBinding.sceneMode2, mViewBinding.sceneMode3, mViewBinding.sceneMode4};
        mViewBinding.earmuffsType1Iv.setOnClickListener(this);
        mViewBinding.earmuffsType1Iv2.setOnClickListener(this);
        mViewBinding.earmuffsType2Iv.setOnClickListener(this);
        mViewBinding.earmuffsType2Iv2.setOnClickListener(this);
        mViewBinding.synchronizeType1Iv.setOnClickListener(this);
        mViewBinding.synchronizeType2Iv.setOnClickListener(this);
        mViewBinding.sceneMode1.setOnClickListener(this);
        mViewBinding.sceneMode2.setOnClickListener(this);
        mViewBinding.sceneMode3.setOnClickListener(this);
        mViewBinding.sceneMode4.setOnClickListener(this);
        mViewBinding.setting.setOnClickListener(this);
        mViewBinding.leftSeekbar.setStartAndStopListener(leftStartAndStopListener);
        mViewBinding.rightSeekbar.setStartAndStopListener(rightStartAndStopListener);
        // 设置滑动面板的时候不滑动ViewPager
        mViewBinding.leftSeekbar.setOnTouchListener(onTouchListener);
        mViewBinding.rightSeekbar.setOnTouchListener(onTouchListener);

        // Demo mode turns the name label into an exit action, selects scene 1 and returns early,
        // so beeProManager, eqModelClient and controlPresenter stay null for the fragment's life.
        if (Constant.IS_DEMO) {

            mViewBinding.tvName.setText(R.string.exit_demo);
            mViewBinding.tvName.setOnClickListener(this);
            mViewBinding.tvName.setPadding(ConvertUtils.dp2px(7), ConvertUtils.dp2px(8), ConvertUtils.dp2px(12), ConvertUtils.dp2px(8));
            mViewBinding.ivOff.setVisibility(View.VISIBLE);
            checkSceneMode(mViewBinding.sceneMode1, 0);
            return;
        }

        // Callbacks are registered before the queries below so their replies have a receiver;
        // onDestroy removes the manager and hearing-aid callbacks.
        beeProManager = BeeProManager.getInstance(getContext());
        beeProManager.addManagerCallback(bumblebeeCallback);
        beeProManager.registerVendorModelCallback(vendorModelCallback);
        controlPresenter = new ControlPresenter(getContext());
        controlPresenter.attachView(this, getContext());
        // Asks the server for the latest app version; postCommonAppUpdateSucc compares the answer
        // with the installed version code.
        controlPresenter.postCommonAppUpdate("1");
        // Restores the color last saved for this device address so the images are right before the
        // device answers the color query.
        saveColor = new SharePreferencesUtil().getInt(getContext(), beeProManager.getConnectedDevice().getAddress(), -1);
        if (saveColor != -1) {
            mViewBinding.ivLeftImg.setImageResource(saveColor == 0 ? R.mipmap.headset_left : R.mipmap.headset_left_black);
            mViewBinding.ivRightImg.setImageResource(saveColor == 0 ? R.mipmap.headset_right : R.mipmap.headset_right_black);
        }
        beeProManager.getConnectedDevice();
        mViewBinding.tvName.setText("Diamond X1");
        eqModelClient = beeProManager.getEqModelClient();
        // Builder arguments 1 and 0 are the same ones setReq uses when writing the index; this
        // request object is reused by onResume.
        build = new GetEqEntryIndexReq.Builder(1, 0).build();
        eqModelClient.getEqEntryIndex(build);
        SDKListener.getInstance().setDeviceInfoChangeListener(deviceInfoChangeListener);
        HearingAidModelClient.getInstance().registerCallback(hearingAidModelCallback);
        // The result arrives in onInitHearingAidParam, which sends the custom queries and asks for
        // the listening mode.
        HearingAidModelClient.getInstance().initHearingAidParam();
        SDKListener.getInstance().setVolumeChangeListener(volumeChangeListener);

        // Starting the DFU adapter drives mDfuHelperCallback: one state triggers a connection and
        // a later one reads the firmware version as a second source.
        getDfuHelper().initialize(mDfuHelperCallback);

        // The user info decides isTestUser, which changes the product code and the prompt rule in
        // startCompare.
        if (!TextUtils.isEmpty(Address.UID)){
            controlPresenter.postGetUserInfo(Address.UID);
        }
    }

    private byte listeningModeState = 0;//当前的调音状态

    //刷新当前调音状态
    private void changeListeningState(byte state) {
        Log.e("---当前状态 ", state + "");
        listeningModeState = state;
    }

    //获取当前的调音状态
    public byte getCurrentListeningState() {
        return listeningModeState;
    }


    /**
     * Applies a device volume report to both sliders and labels on the view's thread. Reports are
     * dropped while either slider is pressed or within 500 ms of a send, so an in-progress drag or
     * a fresh change is not overwritten by an older device value.
     */
    private void changeVolume(int lvolume, int rvolume) {
        mViewBinding.leftValume.post(new Runnable() {
            @Override
            public void run() {
                // Example: a send at 1000 ms and a report at 1300 ms gives 300, below 500, so the
                // report is dropped; the same report at 1600 ms would be applied.
                if (System.currentTimeMillis() - sendVolTime < 500 ||
                        mViewBinding.leftSeekbar.isPressed() || mViewBinding.rightSeekbar.isPressed()) return;

                int leftvol = lvolume;
                int rightvol = rvolume;
                // A reported value of 255 means "no value", so that slider keeps its current level.
                if (leftvol == 255) {
                    // Multiplying by 10 puts the current slider level back into device units, so
                    // the division below returns the same level and the slider stays put.
                    leftvol = mViewBinding.leftSeekbar.getProgress() * 10;
                }

                if (rightvol == 255) {
                    rightvol = mViewBinding.rightSeekbar.getProgress() * 10;
                }

                // This maps the device value onto the slider's level scale by integer division by
                // 10. For example, 73 becomes 7, 100 becomes 10 and 0 stays 0.
                mainLchVolumeLevel = leftvol / 10;
                mainRchVolumeLevel = rightvol / 10;

                LogUtil.e("---设置滑块 ", "");
                mViewBinding.leftSeekbar.setProgress(mainLchVolumeLevel);
                mViewBinding.rightSeekbar.setProgress(mainRchVolumeLevel);
                mViewBinding.leftValume.setText("" + mainLchVolumeLevel);
                mViewBinding.rightValume.setText("" + mainRchVolumeLevel);
            }
        });
    }

    /**
     * The program id indexes modeViews directly, so it has to lie between 0 and 3; the update is
     * posted to run on the view's thread.
     */
    private void changeSceneMode(byte currentProgramId) {
        mViewBinding.sceneMode1.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("---耳机切换场景 ", currentProgramId + "");
                checkSceneMode(modeViews[currentProgramId], currentProgramId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ear-tip buttons map to EQ indices 4 and 3, sync buttons to on and off, and scene buttons
        // to program ids 0 to 3. Scene taps update the UI first and reach the device only outside
        // demo mode.
        switch (v.getId()) {
            case R.id.earmuffs_type1_iv:
            case R.id.earmuffs_type1_iv2:
                setReq(4);
                break;
            case R.id.earmuffs_type2_iv:
            case R.id.earmuffs_type2_iv2:
                setReq(3);
                break;
            case R.id.synchronize_type1_iv:
                setSync(true);
                break;
            case R.id.synchronize_type2_iv:
                setSync(false);
                break;
            case R.id.scene_mode1:
                checkSceneMode((ImageView) v, 0);
                if (Constant.IS_DEMO) return;
                HearingAidModelClient.getInstance().setCurrentProgramId((byte) 0);
                break;
            case R.id.scene_mode2:
                checkSceneMode((ImageView) v, 1);
                if (Constant.IS_DEMO) return;
                HearingAidModelClient.getInstance().setCurrentProgramId((byte) 1);
                break;
            case R.id.scene_mode3:
                checkSceneMode((ImageView) v, 2);
                if (Constant.IS_DEMO) return;
                HearingAidModelClient.getInstance().setCurrentProgramId((byte) 2);
                break;
            case R.id.scene_mode4:
                checkSceneMode((ImageView) v, 3);
                if (Constant.IS_DEMO) return;
                HearingAidModelClient.getInstance().setCurrentProgramId((byte) 3);
                break;
            case R.id.setting:
                startActivity(SceneModeSettingActivity.class);
                break;
            case R.id.tv_name:
                // Only reachable in demo mode, where this label is the exit action: clearing the
                // flag and finishing the activity leaves demo.
                Constant.IS_DEMO = false;
                getActivity().finish();
                break;
        }
    }

    /**
     * Returns at once if the requested state already holds. Otherwise nothing changes until the
     * user confirms; then Constant, the button images, the device and the server log are updated
     * in that order, the last two only outside demo mode.
     */
    private void setSync(boolean type) {
        if (Constant.SYNVHRONIZ_STATE == type) return;
        TitleContentButton2Pop nicknamesPop = new TitleContentButton2Pop(getContext());
        nicknamesPop.setInfo(getString(type ? R.string.open_sync_tips : R.string.close_sync_tips),
                getString(type ? R.string.open_sync_hint : R.string.close_sync_hint),
                getString(R.string.yes), getString(R.string.cancel));
        nicknamesPop.setPopClickOK(new TitleContentButton2Pop.PopClickOK() {
            @Override
            public void clickOK() {
                nicknamesPop.dismiss();
                Constant.SYNVHRONIZ_STATE = type;
                mViewBinding.synchronizeType1Iv.setSelected(Constant.SYNVHRONIZ_STATE);
                // The active button's image is cleared and the inactive one gets a fixed icon, so
                // the pair always shows one side as chosen.
                mViewBinding.synchronizeType1Iv.setImageResource(Constant.SYNVHRONIZ_STATE ? 0 : R.mipmap.synchronize_type2_sel);
                mViewBinding.synchronizeType2Iv.setSelected(!Constant.SYNVHRONIZ_STATE);
                mViewBinding.synchronizeType2Iv.setImageResource(Constant.SYNVHRONIZ_STATE ? R.mipmap.synchronize_type2_nor : 0);
                if (Constant.IS_DEMO) return;
                HearingAidModelClient.getInstance().setHearingAidVolumeSync(Constant.SYNVHRONIZ_STATE);
                controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.SYNC, LogUtil.getTime(System.currentTimeMillis()));
            }
        });
        nicknamesPop.showPopupWindow();
    }

    /**
     * Same confirm-then-apply flow as setSync, for the ear-tip EQ index, which onClick passes as 4
     * or 3. After confirming, all four ear-tip views are reselected, the index is written with
     * setEqEntryIndex and the operation is logged to the server.
     */
    private void setReq(int index) {
        if (Constant.EARMUFFS_TYPE == index) return;
        TitleContentButton2Pop nicknamesPop = new TitleContentButton2Pop(getContext());
        nicknamesPop.setInfo(getString(index == 4 ? R.string.close_ear_tips : R.string.open_ear_tips),
                getString(index == 4 ? R.string.close_ear_hint : R.string.open_ear_hint),
                getString(R.string.yes), getString(R.string.cancel));
        nicknamesPop.setPopClickOK(new TitleContentButton2Pop.PopClickOK() {
            @Override
            public void clickOK() {
                nicknamesPop.dismiss();
                Constant.EARMUFFS_TYPE = index;
                mViewBinding.earmuffsType1Iv.setSelected(Constant.EARMUFFS_TYPE == 4);
                mViewBinding.earmuffsType2Iv.setSelected(Constant.EARMUFFS_TYPE == 3);
                mViewBinding.earmuffsType1Iv2.setSelected(Constant.EARMUFFS_TYPE == 4);
                mViewBinding.earmuffsType2Iv2.setSelected(Constant.EARMUFFS_TYPE == 3);
                if (Constant.IS_DEMO) return;
                // Arguments 1 and 0 match the query built in initView, with the chosen index as
                // the value to set.
                SetEqEntryIndexReq request = new SetEqEntryIndexReq.Builder(1, 0, index).build();
                BeeError error = eqModelClient.setEqEntryIndex(request);
                LogUtil.e("---on耳帽切换结果 ", error.code + " " + error.message);
                controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.EARMUFFS, LogUtil.getTime(System.currentTimeMillis()));
            }
        });
        nicknamesPop.showPopupWindow();

    }

    /**
     * Resets all four scene icons to their unselected images, then selects the chosen one and sets
     * the title from the mode string array at the same index. It runs for both user taps and
     * device reports, so outside demo mode device-driven changes are also stored in Constant and
     * logged to the server.
     */
    private void checkSceneMode(ImageView checked, int index) {
        mViewBinding.sceneMode1.setSelected(false);
        mViewBinding.sceneMode2.setSelected(false);
        mViewBinding.sceneMode3.setSelected(false);
        mViewBinding.sceneMode4.setSelected(false);
        mViewBinding.sceneMode1.setImageResource(R.mipmap.scene_mode1_nor);
        mViewBinding.sceneMode2.setImageResource(R.mipmap.scene_mode2_nor);
        mViewBinding.sceneMode3.setImageResource(R.mipmap.scene_mode3_nor);
        mViewBinding.sceneMode4.setImageResource(R.mipmap.scene_mode4_nor);
        mViewBinding.tvMode.setText(getResources().getStringArray(R.array.mode)[index]);
        checked.setSelected(true);
        checked.setImageResource(0);
        if (Constant.IS_DEMO) return;
        Constant.CURRENT_SCENE_MODE = index;
        controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.MODE, LogUtil.getTime(System.currentTimeMillis()));
    }

    /**
     * sendVolTime is stamped before sending so changeVolume suppresses reports for the next 500
     * ms. The listeners pass port 0 for the left ear, 1 for the right and 2 when sync is on.
     */
    private void setAptVolume(int value, int port) {
        if (Constant.IS_DEMO) return;
        sendVolTime = System.currentTimeMillis();
        HearingAidModelClient.getInstance().setHearingAidVolumeParam(value, port);
        controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.LEVEL, LogUtil.getTime(System.currentTimeMillis()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after the first EQ report: resends the EQ query and repaints the ear-tip buttons
        // from Constant, which setReq or aptEqChange may have changed while the fragment was
        // paused.
        if (isInitEarmuffs) {
            LogUtil.e("---耳帽 onResume", "index=" + Constant.EARMUFFS_TYPE);
            eqModelClient.getEqEntryIndex(build);
            mViewBinding.earmuffsType1Iv.setSelected(Constant.EARMUFFS_TYPE == 4);
            mViewBinding.earmuffsType2Iv.setSelected(Constant.EARMUFFS_TYPE == 3);
            mViewBinding.earmuffsType1Iv2.setSelected(Constant.EARMUFFS_TYPE == 4);
            mViewBinding.earmuffsType2Iv2.setSelected(Constant.EARMUFFS_TYPE == 3);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // beeProManager is null in demo mode, where nothing was registered.
        if (beeProManager != null) {
            beeProManager.unregisterVendorModelCallback(vendorModelCallback);
            beeProManager.removeManagerCallback(bumblebeeCallback);
            HearingAidModelClient.getInstance().unregisterCallback(hearingAidModelCallback);
        }

    }

    //重置为默认音量
    SDKListener.VolumeChangeListener volumeChangeListener = new SDKListener.VolumeChangeListener() {
        @Override
        public void volumeChange() {
            // Sends 50 to port 2, the port the sliders use when sync is on, and shows 50 on both
            // sides, which changeVolume turns into level 5; then sends an MMI request with a fixed
            // code and logs its result code.
            HearingAidModelClient.getInstance().setHearingAidVolumeParam(50, 2);
            changeVolume(50, 50);
            LogUtil.e("---修改结果 ", "" + BeeProManager.getInstance(getContext()).sendAppReq(new MmiReq.Builder((byte) 104).build()).code);
        }
    };

    /**
     * For the listed opcodes and info types, reads the listening-mode state and stores it via
     * changeListeningState; all other values are ignored.
     */
    VendorModelCallback vendorModelCallback = new VendorModelCallback() {
        @Override
        public void onOperationComplete(int opcode, byte status) {
            super.onOperationComplete(opcode, status);
            switch (opcode) {
                case 14:
                case 29:
                case 33:
                case 66:
                case 36:
                case 37:
                case 38: {
                    LogUtil.e("---状态改变111 vendorModelCallback ", opcode + " " + beeProManager.getDeviceInfo().getListeningModeState());
                    // The opcode path reads from the manager's current DeviceInfo because this
                    // callback carries only an opcode and a status; the info path below uses the
                    // DeviceInfo passed in.
                    byte listeningModeState = beeProManager.getDeviceInfo().getListeningModeState();
                    changeListeningState(listeningModeState);
                    break;
                }
            }
        }

        @Override
        public void onDeviceInfoChanged(int infoType, DeviceInfo deviceinfo) {
            super.onDeviceInfoChanged(infoType, deviceinfo);
            switch (infoType) {
                case 17:
                case 25:
                case 48:
                case 40:
                case 41: {
                    LogUtil.e("---状态改变222 onDeviceInfoChanged ", infoType + " " + beeProManager.getDeviceInfo().getListeningModeState());
                    byte listeningModeState = deviceinfo.getListeningModeState();
                    changeListeningState(listeningModeState);
                    break;
                }
            }
        }
    };

    /**
     * Only event 3845 is acted on; other events and all acks are just logged.
     */
    BumblebeeCallback bumblebeeCallback = new BumblebeeCallback() {

        @Override
        public void onAckReceived(int ackId, byte status) {
            super.onAckReceived(ackId, status);
            LogUtil.e("---AA 返回id onAckReceived ", ackId+" "+ByteUtil.byteToHexString(status));
        }

        @Override
        public void onEventReported(int eventId, byte[] data) {
            super.onEventReported(eventId, data);
            LogUtil.e("---调节 AA 返回id onEventReported ", eventId + " " + ByteUtil.bytesToClearHexString(data) + " " + data.length);
            // The payload is told apart by shape: 3 bytes ending in 3 is wear state per ear, 3
            // equal bytes is the headset color, 23 bytes carries both ears' addresses and
            // versions. A payload of 3, 3, 3 matches the first test, so it is read as wear state,
            // not color.
            if(eventId==3845){
                mViewBinding.ivLeftImg.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data.length == 3 && data[2] == 3) {//查询出入耳
                            LogUtil.e("---返回id ", "查询出入耳 " + data[0] + " " + data[1]);
                            //更新出入耳
                            mViewBinding.leftSeekbar.setEnabled(data[0] == 1);
                            mViewBinding.rightSeekbar.setEnabled(data[1] == 1);
                            mViewBinding.leftSeekbar.setProgressDrawable(data[0] == 1 ? getContext().getDrawable(R.drawable.seekbar_style_left) : getContext().getDrawable(R.drawable.seekbar_style_gray));
                            mViewBinding.leftSeekbar.setThumb(data[0] == 1 ? getContext().getDrawable(R.drawable.thumb_left) : getContext().getDrawable(R.drawable.shape_radius_23_1e1e1e_alpha_5));
                            mViewBinding.leftSeekbar.invalidate();
                            mViewBinding.rightSeekbar.setProgressDrawable(data[1] == 1 ? getContext().getDrawable(R.drawable.seekbar_style_right) : getContext().getDrawable(R.drawable.seekbar_style_gray));
                            mViewBinding.rightSeekbar.setThumb(data[1] == 1 ? getContext().getDrawable(R.drawable.thumb_right) : getContext().getDrawable(R.drawable.shape_radius_23_1e1e1e_alpha_5));
                            mViewBinding.rightSeekbar.invalidate();
                            mViewBinding.leftConnect.setBackground(getResources().getDrawable(data[0] == 1 ? R.drawable.shape_radius_18_white : R.drawable.shape_radius_18_e7e8ea));
                            mViewBinding.rightConnect.setBackground(getResources().getDrawable(data[1] == 1 ? R.drawable.shape_radius_18_white : R.drawable.shape_radius_18_e7e8ea));
                            // Kept in MainActivity statics so other screens can read the wear
                            // state.
                            MainActivity.isLeftEarWear = data[0];
                            MainActivity.isRightEarWear = data[1];

                            mViewBinding.leftPower.setTextColor(getResources().getColor(data[0] == 1 ? R.color.color_1E1E1E : R.color.color_999999));
                            mViewBinding.rightPower.setTextColor(getResources().getColor(data[1] == 1 ? R.color.color_1E1E1E : R.color.color_999999));
                            mViewBinding.leftValume.setTextColor(getResources().getColor(data[0] == 1 ? R.color.color_2AACE6 : R.color.color_999999));
                            mViewBinding.rightValume.setTextColor(getResources().getColor(data[1] == 1 ? R.color.color_e62a2a : R.color.color_999999));

                            mViewBinding.leftPower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(data[0] == 1 ? R.mipmap.left : R.mipmap.left_gray), null, null, null);
                            mViewBinding.rightPower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(data[1] == 1 ? R.mipmap.right : R.mipmap.right_gray), null, null, null);

                            // Listeners are told, and the current state is stored in SDKListener,
                            // only when a listening-mode listener is registered.
                            if (SDKListener.getInstance().getListeningModeListener() != null) {
                                LogUtil.e("---禁止调节 ", "发起监听 " + data[0] + " " + data[1]);
                                SDKListener.getInstance().getListeningModeListener().listeningModeState(data[0], data[1]);
                                SDKListener.getInstance().setCurrentListenState(data[0], data[1]);
                            }
                        } else {
                            if (data.length == 3 && data[0]==data[1] && data[1]==data[2]) {
                                LogUtil.e("---返回id ", "查询颜色 " + data[0]);
                                // Same 0-versus-other rule as saveColor in initView; saving under
                                // the connected device address lets the next initView show the
                                // right images before the device answers.
                                mViewBinding.ivLeftImg.setImageResource(data[0] == 0 ? R.mipmap.headset_left : R.mipmap.headset_left_black);
                                mViewBinding.ivRightImg.setImageResource(data[0] == 0 ? R.mipmap.headset_right : R.mipmap.headset_right_black);
                                SharePreferencesUtil preferencesUtil = new SharePreferencesUtil();

                                preferencesUtil.putInt(getContext(), beeProManager.getConnectedDevice().getAddress(), (int) data[0]);
                            } else if (data.length==23){
                                Log.i("MAC:", "bumblebeeCallback i = " + eventId + " data = " + ByteUtil.bytesToHexString(data));
                                // Ranges 3–8, 9–12, 13–18 and 19–22 pick left address, left
                                // version, right address and right version out of the 23-byte
                                // payload.
                                String[] leftmac = EarphoneMacUtil.sliceByteArray(data, 3, 8);
                                String[] leftver = EarphoneMacUtil.sliceByteArray(data, 9, 12);
                                String[] rightmac = EarphoneMacUtil.sliceByteArray(data, 13, 18);
                                String[] rightver = EarphoneMacUtil.sliceByteArray(data, 19, 22);
                                Log.i("MAC:", "info: leftmac:" + Arrays.toString(leftmac) + "rightmac:" + Arrays.toString(rightmac) + "leftver:" + Arrays.toString(leftver) + "rightver:" + Arrays.toString(rightver));
                                leftEarMac = EarphoneMacUtil.mergeString(leftmac);
                                rightEarMac = EarphoneMacUtil.mergeString(rightmac);
                                leftEarVersion = EarphoneMacUtil.transformVersion(leftver);
                                rightEarVersion = EarphoneMacUtil.transformVersion(rightver);
                                // The left version is taken when compareVersions returns -1 for
                                // left against right; for any other result, including equal
                                // versions, the right one is used.
                                currentVersion = MainActivity.compareVersions(leftEarVersion, rightEarVersion) == -1 ? leftEarVersion : rightEarVersion;
                                isGetVersion = true;
                                softWareVersionListener.notifyVersion(currentVersion, leftEarMac, rightEarMac, leftEarVersion, rightEarVersion);

                                MainActivity.softWareVersion = currentVersion;
                                // The product code is fixed for a test user; otherwise it follows
                                // the version's first character, with '0', '1' and anything else
                                // mapping to three fixed codes.
                                if (isTestUser) {
                                    controlPresenter.postProductInfo("0034");
                                } else {
                                    controlPresenter.postProductInfo(currentVersion.substring(0, 1).equals("0") ? "0031" : (currentVersion.substring(0, 1).equals("1") ? "0032" : "0033"));
                                }
                                // otaVersion may still be null here, in which case nothing is
                                // shown; postProductInfoSucc calls startCompare again when the
                                // server answers.
                                startCompare();
                            }
                        }
                    }
                });

            }
        }

    };

    /**
     * Handles hearing-aid replies: sync status, volume balance, current or changed program and the
     * init result each update Constant or the UI, with view changes posted.
     */
    HearingAidModelCallback hearingAidModelCallback = new HearingAidModelCallback() {
        //同步状态
        @Override
        public void onGetHearingAidVolumeSyncStatus(boolean syncStatus) {
            super.onGetHearingAidVolumeSyncStatus(syncStatus);
            Log.e("---AA同步状态 onGetHearingAidVolumeSyncStatus", syncStatus + " ");
            // Constant is written straight away, not in the posted runnable, so setSync and the
            // slider listeners see the device value even before the buttons repaint.
            Constant.SYNVHRONIZ_STATE = syncStatus;
            mViewBinding.synchronizeType1Iv.post(new Runnable() {
                @Override
                public void run() {
                    mViewBinding.synchronizeType1Iv.setSelected(syncStatus);
                    mViewBinding.synchronizeType1Iv.setImageResource(syncStatus ? 0 : R.mipmap.synchronize_type2_sel);
                    mViewBinding.synchronizeType2Iv.setSelected(!syncStatus);
                    mViewBinding.synchronizeType2Iv.setImageResource(syncStatus ? R.mipmap.synchronize_type2_nor : 0);
                }
            });
        }

        //返回音量
        @Override
        public void onGetHearingAidVolumeBalanceInfo(int lchvol, int rchvol, int synvol) {
            super.onGetHearingAidVolumeBalanceInfo(lchvol, rchvol, synvol);
            Log.e("---AA音量 onGetHearingAidVolumeBalanceInfo", lchvol + " " + rchvol + " " + synvol);
            changeVolume(lchvol, rchvol);
        }

        //当前场景
        @Override
        public void onGetCurrentProgramID(byte programID) {
            super.onGetCurrentProgramID(programID);
            Log.e("---AA当前场景 onGetCurrentProgramID", programID + "");
            changeSceneMode(programID);
            // Asks for the shown program's parameters; a reported program change below does the
            // same.
            HearingAidModelClient.getInstance().getProgramParam(programID);
        }

        //监测场景改变
        @Override
        public void onProgramIdChangedReport(byte programID) {
            super.onProgramIdChangedReport(programID);
            Log.e("---AA场景改变 onProgramIdChangedReport", programID + "");
            changeSceneMode(programID);
            HearingAidModelClient.getInstance().getProgramParam(programID);
        }

        //初始化
        @Override
        public void onInitHearingAidParam(boolean result, ProgramConfigInfo info) {
            super.onInitHearingAidParam(result, info);
            Log.e("---AA初始化 onInitHearingAidParam", result + " 保存耳机颜色" + saveColor);

            // Sends three custom commands built by CustomData, two from the bytes 0x01 and 0x03
            // and one from getEarphoneMac. Only the first command's result decides whether the
            // success line is logged.
            BeeError beeError = beeProManager.sendVendorCommand(CustomData.getCustomBytes((byte) 0x01));
            BeeError beeError1 = beeProManager.sendVendorCommand(CustomData.getCustomBytes((byte) 0x03));
            beeProManager.sendVendorCommand(CustomData.getEarphoneMac());
            if (beeError.code == 0) {
                LogUtil.e("---AA初始化 onInitHearingAidParam", "发送成功 " + beeError1);
            }
            HearingAidModelClient.getInstance().getListeningMode();


        }
    };

    SDKListener.DeviceInfoChangeListener deviceInfoChangeListener = new SDKListener.DeviceInfoChangeListener() {
        @Override
        public void deviceInfoChange() {
            // Reads battery and connection for each ear, publishes connection to
            // SceneModeSettingActivity and requests APT volume info before the UI is touched.
            DeviceInfo deviceInfo = beeProManager.getDeviceInfo();
            boolean hearingAidSupported = deviceInfo.isHASupported();
            boolean connected = deviceInfo.isRws();
            LogUtil.e("---支持助听器 ", hearingAidSupported + " " + connected);
            RwsInfo rwsInfo = deviceInfo.wrapperRwsInfo();
            boolean leftConnected = rwsInfo.leftConnected;
            boolean rightConnected = rwsInfo.rightConnected;
            SceneModeSettingActivity.leftConnected = leftConnected;
            SceneModeSettingActivity.rightConnected = rightConnected;
            int leftBatteryValue = rwsInfo.leftBatteryValue;
            int rightBatteryValue = rwsInfo.rightBatteryValue;
            LogUtil.e("---电量 ---onDeviceInfoChanged", leftBatteryValue + " " + rightBatteryValue);

            //获取APT音量信息
            GetAptVolumeInfoReq.Builder builder = new GetAptVolumeInfoReq.Builder();
            beeProManager.sendAppReq(builder.build());

            mViewBinding.leftPower.post(new Runnable() {
                @Override
                public void run() {
                    // When isRws is false the UI is left as it is, though the static connection
                    // flags and the volume request above have already been handled.
                    if (!connected) {
                        return;
                    }
                    LogUtil.e("---可用 ---onDeviceInfoChanged ", leftBatteryValue + " " + rightBatteryValue);
                    mViewBinding.leftPower.setText(leftBatteryValue + "%");
                    mViewBinding.rightPower.setText(rightBatteryValue + "%");
                    mViewBinding.leftConnect.setVisibility(leftConnected ? View.VISIBLE : View.GONE);
                    mViewBinding.leftDisconnect.setVisibility(leftConnected ? View.GONE : View.VISIBLE);
                    mViewBinding.rightConnect.setVisibility(rightConnected ? View.VISIBLE : View.GONE);
                    mViewBinding.rightDisconnect.setVisibility(rightConnected ? View.GONE : View.VISIBLE);
                    // Sync can be tapped only with both ears connected; with one ear missing,
                    // neither button shows as selected and both keep their unselected images.
                    mViewBinding.synchronizeType1Iv.setClickable((rightConnected && leftConnected));
                    mViewBinding.synchronizeType2Iv.setClickable((rightConnected && leftConnected));
                    mViewBinding.synchronizeType1Iv.setSelected((rightConnected && leftConnected) ? Constant.SYNVHRONIZ_STATE : false);
                    mViewBinding.synchronizeType1Iv.setImageResource((rightConnected && leftConnected && Constant.SYNVHRONIZ_STATE) ? 0 : R.mipmap.synchronize_type2_sel);
                    mViewBinding.synchronizeType2Iv.setSelected((rightConnected && leftConnected && !Constant.SYNVHRONIZ_STATE));
                    mViewBinding.synchronizeType2Iv.setImageResource((rightConnected && leftConnected && !Constant.SYNVHRONIZ_STATE) ? 0 : R.mipmap.synchronize_type2_nor);
                    LogUtil.e("---耳机连接状态 ", leftConnected + " " + rightConnected);
                    // Losing both ears ends the activity.
                    if (!leftConnected && !rightConnected) {
                        LogUtil.e("---连接断开 ", "");
                        getActivity().finish();
                    }
                }
            });

        }

        @Override
        public void aptEqChange() {
            // Marks the first EQ report so onResume starts re-querying. Only active indices 4 and
            // 3 are applied; any other index is logged and leaves Constant and the buttons
            // unchanged. The posted UI code uses the captured index, so setting Constant after
            // queuing it makes no difference.
            isInitEarmuffs = true;
            int index = eqModelClient.getEqInfo().micAptEqActiveIndex;
            if (index == 4 || index == 3) {
                requireActivity().runOnUiThread(()->{
                    mViewBinding.earmuffsType1Iv.setSelected(index == 4);
                    mViewBinding.earmuffsType2Iv.setSelected(index == 3);
                    mViewBinding.earmuffsType1Iv2.setSelected(index == 4);
                    mViewBinding.earmuffsType2Iv2.setSelected(index == 3);
                });

                Constant.EARMUFFS_TYPE = index;
            }
            LogUtil.e("---耳帽 deviceInfoChange", "index=" + index);
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stops the parent from intercepting the drag so the slider keeps vertical moves;
            // returning false still lets the slider handle the event itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    /**
     * startChange only mirrors the level on screen, and on the right slider while sync is on; the
     * device is written only when the drag stops.
     */
    VerticalSeekBar.StartAndStopListener leftStartAndStopListener = new VerticalSeekBar.StartAndStopListener() {
        @Override
        public void startChange(VerticalSeekBar verticalSeekBar) {
            mViewBinding.leftValume.setText(String.valueOf(verticalSeekBar.getProgress()));
            if (Constant.SYNVHRONIZ_STATE) {
                mViewBinding.rightValume.setText(String.valueOf(verticalSeekBar.getProgress()));
                mViewBinding.rightSeekbar.setProgress(verticalSeekBar.getProgress());
            }
        }

        @Override
        public void stopChange(VerticalSeekBar verticalSeekBar) {
            LogUtil.e("---调节左耳判断 ", mainLchVolumeLevel + " " + mViewBinding.leftSeekbar.getProgress());
            // Nothing is sent if the released level equals the last level applied or reported. The
            // stored level is updated before sending, so a repeat release of the same value is
            // ignored. With sync on, the right ear's stored level follows, as its slider does.
            if (mainLchVolumeLevel == mViewBinding.leftSeekbar.getProgress()) {
                return;
            } else {
                mainLchVolumeLevel = mViewBinding.leftSeekbar.getProgress();
                if (Constant.SYNVHRONIZ_STATE) mainRchVolumeLevel = mainLchVolumeLevel;
            }

            // Sent values are the slider level times 10, so level 7 goes out as 70; port 2 is used
            // with sync on, port 0 otherwise.
            if (Constant.IS_DEMO) return;
            if (Constant.SYNVHRONIZ_STATE) {
                setAptVolume(mViewBinding.leftSeekbar.getProgress() * 10, 2);
            } else {
                setAptVolume(mViewBinding.leftSeekbar.getProgress() * 10, 0);
            }
        }
    };

    /**
     * Mirror of the left listener: same skip-if-unchanged rule, the left side follows while sync
     * is on, and port 1 is sent when sync is off.
     */
    VerticalSeekBar.StartAndStopListener rightStartAndStopListener = new VerticalSeekBar.StartAndStopListener() {
        @Override
        public void startChange(VerticalSeekBar verticalSeekBar) {
            mViewBinding.rightValume.setText(String.valueOf(verticalSeekBar.getProgress()));
            if (Constant.SYNVHRONIZ_STATE) {
                mViewBinding.leftValume.setText(String.valueOf(verticalSeekBar.getProgress()));
                mViewBinding.leftSeekbar.setProgress(verticalSeekBar.getProgress());
            }
        }

        @Override
        public void stopChange(VerticalSeekBar verticalSeekBar) {
            LogUtil.e("---调节右耳判断 ", mainRchVolumeLevel + " " + mViewBinding.rightSeekbar.getProgress());
            if (mainRchVolumeLevel == mViewBinding.rightSeekbar.getProgress()) {
                return;
            } else {
                mainRchVolumeLevel = mViewBinding.rightSeekbar.getProgress();
                if (Constant.SYNVHRONIZ_STATE) mainLchVolumeLevel = mainRchVolumeLevel;
            }
            if (Constant.SYNVHRONIZ_STATE) {
                setAptVolume(mViewBinding.rightSeekbar.getProgress() * 10, 2);
            } else {
                setAptVolume(mViewBinding.rightSeekbar.getProgress() * 10, 1);
            }
        }
    };

    /**
     * Parses the server's version number as an int and compares it with this package's installed
     * version code, showing the upgrade popup only when the server's is higher: 12 against 11
     * shows it, 11 against 11 does not. The popup is created once and reused.
     */
    @Override
    public void postCommonAppUpdateSucc(AppVersionBean bean) {
        try {
            int i = Integer.parseInt(bean.getVersionNum());
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo("com.selviro.kenaixin", 0);
            long versionCode = packageInfo.versionCode;
            if (i > versionCode) {
                if (upgradeAppPop == null) {
                    upgradeAppPop = new UpgradeAppPop(getContext());
                }
                upgradeAppPop.setUpgradeListener(upgradeListener);
                upgradeAppPop.showPopupWindow();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Closes the popup and opens the store page for this app.
     */
    UpgradeAppPop.UpgradeListener upgradeListener = new UpgradeAppPop.UpgradeListener() {
        @Override
        public void onOK() {
            upgradeAppPop.dismiss();
            jumpMarket();
        }
    };

    /**
     * Stores the server's firmware version and reruns the comparison, which covers the case where
     * the device version arrived first.
     */
    @Override
    public void postProductInfoSucc(UpgradeInfoBean bean) {
        LogUtil.e("---产品信息 ", new Gson().toJson(bean));
        otaVersion = bean.getFirmwareVersion();
        LogUtil.e("---转换后版本 ", otaVersion + " " + otaVersion);
        startCompare();
    }

    @Override
    public void postProductInfoFail(String msg) {

    }

    @Override
    public void postGetUserInfoSucc(OtherInfoBean.UserInfoBean bean) {
        // Only the test-user flag is taken from the user info.
        isTestUser = isTestUser(bean);
    }

    @Override
    public void postGetUserInfoFail(String errMsg) {

    }

    @Override
    public void postSaveOperateSucc() {

    }

    //开始对比
    private void startCompare() {
        // Both versions must be known. The prompt shows when compareVersions(ota, current) returns
        // 1 or the user is a test user; startCompare is called from three places, and
        // isShowUpgrade keeps the popup to a single showing.
        LogUtil.e("---版本对比 ", otaVersion + " " + currentVersion);
        if (otaVersion != null && currentVersion != null && (MainActivity.compareVersions(otaVersion, currentVersion) == 1 || isTestUser)) {
            showUpdateTipDialog();
        }

    }

    /**
     * True only when nickname, age and sex all equal fixed strings; a null bean gives false.
     */
    private boolean isTestUser(OtherInfoBean.UserInfoBean bean) {
        boolean used = false;
        if (bean != null) {
            if ("TestUser@-000000".equals(bean.getNickName()) && "26".equals(bean.getAge()) && "1".equals(bean.getSex())) {
                used = true;
            }
        }
        LogUtil.e("isTestUser", String.valueOf(used));
        return used;
    }

    /**
     * Opens the store page for this package through a market URI; if no activity can take the
     * intent, the failure is only logged.
     */
    private void jumpMarket() {
        Uri uri = Uri.parse("market://details?id=" + requireActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("jumpMarket ", e.getMessage());
        }
    }

    /**
     * The popup object is reused but gets a new listener on each call. Confirming opens
     * AboutUsActivity with isAutoCheck set and cancelling just closes it; isShowUpgrade is set
     * after showing, so later calls return at once.
     */
    private void showUpdateTipDialog() {
        if (isShowUpgrade) return;
        if (updateTipPop == null) {
            updateTipPop = new UpdateTipPop(requireContext());
        }
        updateTipPop.setPopOKListener(new UpdateTipPop.PopOKListener() {
            @Override
            public void ok() {
                updateTipPop.dismiss();
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                intent.putExtra("isAutoCheck", true);
                startActivity(intent);
            }

            @Override
            public void cancel() {
                updateTipPop.dismiss();
            }
        });
        updateTipPop.showPopupWindow();
        isShowUpgrade = true;
    }

    /**
     * Fetches the shared adapter on first use and returns the same instance afterwards.
     */
    public SppDfuAdapter getDfuHelper() {
        if (null == mDfuHelper) {
            mDfuHelper = SppDfuAdapter.getInstance(getContext());
        }
        return mDfuHelper;
    }

    /**
     * State 258 starts a connection to the current device's address. State 527 reads the OTA
     * device info and builds a formatted version from the entry at position 6 of its existing
     * image versions; other states are only logged.
     */
    private final DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            ZLogger.d(String.format("state=0x%04X", state));
            if (state == 258) {

                getDfuHelper().connectDevice(new ConnectParams.Builder()
                        .address(BeeProManager.getInstance(getContext()).getCurDevice().getAddress())
                        .build());
            } else if (state == 527) {
                OtaDeviceInfo otaDeviceInfo = getDfuHelper().getOtaDeviceInfo();
                if (null != otaDeviceInfo) {
                    try {
                        SocImageWrapper wrapper = new SocImageWrapper.Builder()
                                .setDeviceInfo(otaDeviceInfo)
                                .setImageId(otaDeviceInfo.getExistImageVersionInfos().get(6).getImageId())
                                .setImageVersion(otaDeviceInfo.getExistImageVersionInfos().get(6).getVersion())
                                .setBitNumber(otaDeviceInfo.getExistImageVersionInfos().get(6).getBitNumber())
                                .build();
                        String sdkVersion = wrapper.getFormattedVersion();
                        // Fills currentVersion only if the 23-byte event has not already done so,
                        // then repeats that path's notify, product-code and compare steps; the
                        // per-ear fields may still be null when the listener is told.
                        if (currentVersion == null) {
                            LogUtil.e("sdkVersion:", sdkVersion);
                            currentVersion = sdkVersion;
                            isGetVersion = true;
                            softWareVersionListener.notifyVersion(currentVersion, leftEarMac, rightEarMac, leftEarVersion, rightEarVersion);
                            MainActivity.softWareVersion = currentVersion;
                            if (isTestUser) {
                                controlPresenter.postProductInfo("0034");
                            } else {
                                controlPresenter.postProductInfo(currentVersion.substring(0, 1).equals("0") ? "0031" : (currentVersion.substring(0, 1).equals("1") ? "0032" : "0033"));
                            }
                            startCompare();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        @Override
        public void onProcessStateChanged(int processState, Throughput throughput) {
            super.onProcessStateChanged(processState, throughput);
        }

        @Override
        public void onProgressChanged(DfuProgressInfo progressInfo) {
            super.onProgressChanged(progressInfo);
        }

        @Override
        public void onError(int type, int code) {
        }
    };

    /**
     * Receives the chosen version, both ear addresses and both per-ear versions whenever a version
     * is resolved; on the DFU path the per-ear values may be null.
     */
    public interface NotifySoftWareVersion {
        void notifyVersion(String softwareversion, String leftmac, String rightmac, String leftver, String rightver);
    }

}
