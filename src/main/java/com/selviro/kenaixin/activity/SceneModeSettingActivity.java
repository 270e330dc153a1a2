/*
 * Runs a hearing-aid scene settings screen with four scene tabs, switches and level bars for noise
 * reduction, own-voice processing and beamforming, and a three-band EQ for each ear. Values from
 * the aid arrive through HearingAidModelCallback. They are turned into display steps from -3 to 3
 * around the scene's default EQ and shown on vertical seek bars and a chart. User changes go back
 * through HearingAidModelClient and are logged through the presenter's postSaveOperate. State is
 * shared through Constant (current scene, volume-sync flag), per-scene SharedPreferences keys and
 * static ear-connection flags. Turning EQ off caches the current params and writes the defaults;
 * turning it on restores the cache.
 */
package com.selviro.kenaixin.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelCallback;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.BeamformingEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.NoiseReductionEffect;
import com.realsil.sdk.audioconnect.hearingaid.algorithm.OwnVoiceReduction;
import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.model.RwsInfo;
import com.suke.widget.SwitchButton;
import com.selviro.kenaixin.Listener.SDKListener;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.AppVersionBean;
import com.selviro.kenaixin.bean.CacheEqBean;
import com.selviro.kenaixin.bean.UpgradeInfoBean;
import com.selviro.kenaixin.contract.ControlContract;
import com.selviro.kenaixin.contract.OtherInfoBean;
import com.selviro.kenaixin.databinding.ActivitySceneModeBinding;
import com.selviro.kenaixin.presenter.ControlPresenter;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.ToastUtil;
import com.selviro.kenaixin.widget.CustomData;
import com.selviro.kenaixin.widget.VerticalSeekBar;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Setup happens in initData and teardown in unRegisterSomething. Every SDK callback and listener
 * registered in one is removed in the other.
 */
public class SceneModeSettingActivity extends BaseActivity<ControlPresenter, ActivitySceneModeBinding> implements View.OnClickListener, ControlContract.View {

    /**
     * Created in initData; this screen uses it only to record operations through postSaveOperate.
     */
    private ControlPresenter controlPresenter;
    private BeeProManager mBeeProManager;
    /**
     * Main-thread handler used to apply SDK callback results to views; it stays null in demo mode
     * because initData returns before creating it.
     */
    private Handler mUiHandler;
    /**
     * The four scene tabs in scene order, so a scene or program number 0 to 3 indexes its tab
     * directly.
     */
    private TextView[] modeViews;

    @Override
    public ControlPresenter getPresenter() {
        return controlPresenter;
    }

    @Override
    public ActivitySceneModeBinding getViewBinding() {
        return ActivitySceneModeBinding.inflate(getLayoutInflater());
    }

    /**
     * Ear whose EQ is shown and edited: 0 is left, 1 is right.
     */
    private int eqType = 0;
    /**
     * Three axis labels for the chart.
     */
    private ArrayList<String> list1;
    /**
     * Seven chart points in seek-bar units (step + 3).
     */
    private ArrayList<Integer> list2;
    /**
     * Raw per-ear EQ values as read from the aid or restored from cache; null until the first
     * successful onGetProgramParam.
     */
    private int[] leftParam;
    private int[] rightParam;
    /**
     * Refers to leftParam or rightParam itself rather than a copy, so pushEq's writes land
     * directly in the selected ear's array.
     */
    private int[] currentParam;
    /**
     * Refers to leftViewParam or rightViewParam; values are display steps from -3 to 3.
     */
    private int[] currentViewParam;
    /**
     * Default EQ of the current scene, the base of every conversion: raw = default + step × 5.
     */
    private int[] currentModeDefault;
    /**
     * Display steps per ear, eight entries; pushEq's treble band writes up to index 7.
     */
    private int[] leftViewParam = new int[8];
    private int[] rightViewParam = new int[8];

    /**
     * Time of the last local or applied change to the beamforming switch, used to hold off stale
     * reports.
     */
    private long updatemOrientationsTime = 0;

    @Override
    protected void initData() {
        // Runs first so the EQ switch and panels reflect the current scene's saved state before
        // any device data arrives.
        initEqSwitch();
        controlPresenter = new ControlPresenter(context);
        controlPresenter.attachView(this, context);
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.eqMode1.setOnClickListener(this);
        mViewBinding.eqMode2.setOnClickListener(this);
        mViewBinding.eqMode3.setOnClickListener(this);
        mViewBinding.eqMode4.setOnClickListener(this);
        mViewBinding.eqLeft.setOnClickListener(this);
        mViewBinding.eqRight.setOnClickListener(this);
        // These switches act on finger-up through onTouchListener2 rather than on a checked-change
        // callback.
        mViewBinding.swithButton.setOnTouchListener(onTouchListener2);
        mViewBinding.resuctionSb.setOnTouchListener(onTouchListener2);
        mViewBinding.enhancementSb.setOnTouchListener(onTouchListener2);
        mViewBinding.orientationsSb.setOnTouchListener(onTouchListener2);
        // The level bars send a value only when the drag ends, so one command is sent per release.
        mViewBinding.resuctionMsb.setOnSeekBarChangeListener(seekBarChangeListener);
        mViewBinding.enhancementMsb.setOnSeekBarChangeListener(seekBarChangeListener);
        mViewBinding.orientationsDirectivity.setOnClickListener(this);
        mViewBinding.orientationsFullScope.setOnClickListener(this);
        mViewBinding.ivEqHint.setOnClickListener(this);

        // Keeps ancestors from taking over the gesture while a band bar is dragged.
        mViewBinding.bassSeekbar.setOnTouchListener(onTouchListener);
        mViewBinding.midrangeSeekbar.setOnTouchListener(onTouchListener);
        mViewBinding.trebleSeekbar.setOnTouchListener(onTouchListener);

        // Before the first device data the chart shows a flat line at 5 for all seven points.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list1.add("高");
        list1.add("中");
        list1.add("低");
        for (int i = 0; i < 7; i++) {
            list2.add(i, 5);
        }
        mViewBinding.charView.updateTime(list2, list1);


        // Demo mode stops here, so no SDK callback is registered and no device request is made.
        if (Constant.IS_DEMO) return;

        mUiHandler = new Handler(Looper.getMainLooper());
        modeViews = new TextView[]{mViewBinding.eqMode1, mViewBinding.eqMode2, mViewBinding.eqMode3, mViewBinding.eqMode4};
        // Highlights the scene stored in Constant and loads that scene's EQ switch state.
        checkMode(modeViews[Constant.CURRENT_SCENE_MODE], Constant.CURRENT_SCENE_MODE);

        // The callback is registered before the request so the reply to getProgramParam reaches
        // onGetProgramParam.
        HearingAidModelClient.getInstance().registerCallback(hearingAidModelCallback);
        HearingAidModelClient.getInstance().getProgramParam((byte) Constant.CURRENT_SCENE_MODE);
        SDKListener.getInstance().setDeviceInfoChangeListener2(deviceInfoChangeListener);

        // While dragging, only the chart point and dB label change; the value is sent to the aid
        // when the drag stops.
        mViewBinding.bassSeekbar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            @Override
            public void startChange(VerticalSeekBar view) {
                list2.set(1, view.getProgress());
                mViewBinding.charView.updateTime(list2, list1);
                // Progress 0 to 6 maps to -3 to 3 dB; progress 5 shows 2dB.
                mViewBinding.bassTv.setText((view.getProgress() - 3) + "dB");
            }

            @Override
            public void stopChange(VerticalSeekBar view) {
                // Band starting at index 0: pushEq writes indexes 0 and 1.
                pushEq(0, view);
            }
        });

        mViewBinding.midrangeSeekbar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            @Override
            public void startChange(VerticalSeekBar view) {
                list2.set(3, view.getProgress());
                mViewBinding.charView.updateTime(list2, list1);
                mViewBinding.midrangeTv.setText((view.getProgress() - 3) + "dB");
            }

            @Override
            public void stopChange(VerticalSeekBar view) {
                // Band starting at index 2: pushEq writes indexes 2, 3 and 4.
                pushEq(2, view);
            }
        });

        mViewBinding.trebleSeekbar.setStartAndStopListener(new VerticalSeekBar.StartAndStopListener() {
            @Override
            public void startChange(VerticalSeekBar view) {
                list2.set(5, view.getProgress());
                mViewBinding.charView.updateTime(list2, list1);
                mViewBinding.trebleTv.setText((view.getProgress() - 3) + "dB");
            }

            @Override
            public void stopChange(VerticalSeekBar view) {
                // Band starting at index 5: pushEq writes indexes 5, 6 and 7.
                pushEq(5, view);
            }
        });
    }

    /**
     * Static so onClick can check which ear buttons may be used; updated by
     * deviceInfoChangeListener.
     */
    public static boolean leftConnected;
    public static boolean rightConnected;

    SDKListener.DeviceInfoChangeListener2 deviceInfoChangeListener = new SDKListener.DeviceInfoChangeListener2() {
        @Override
        public void deviceInfoChange() {
            // Connection flags are read on the callback's thread, but views are changed only
            // inside the post below.
            BeeProManager manager = BeeProManager.getInstance(context);
            RwsInfo rwsInfo = manager.getDeviceInfo().wrapperRwsInfo();
            leftConnected = rwsInfo.leftConnected;
            rightConnected = rwsInfo.rightConnected;
            mViewBinding.eqMode.post(() -> {
                if (!leftConnected || !rightConnected) {//单耳连接情况下，强制选中
                    // When one ear is missing, the connected ear is selected; with neither
                    // connected, right (1) is chosen.
                    checkEqType(leftConnected ? 0 : 1);
                }
                LogUtil.e("---EQ 耳机连接状态 ", leftConnected + " " + rightConnected);
            });
        }
    };


    private boolean eqSwitch;

    private void initEqSwitch() {
        // The key includes the scene number, so each scene keeps its own EQ switch state; it
        // defaults to on when none is saved.
        eqSwitch = new SharePreferencesUtil().getBoolean(context, "eq_state" + Constant.CURRENT_SCENE_MODE, true);
        Log.e("---EQ开启 状态 ", eqSwitch + "");
        // Posted so the views are changed on the UI thread, since this is also called from an SDK
        // callback.
        mViewBinding.swithButton.post(new Runnable() {
            @Override
            public void run() {
                mViewBinding.swithButton.setChecked(eqSwitch);
                mViewBinding.eqSet.setVisibility(eqSwitch ? View.VISIBLE : View.GONE);
                mViewBinding.eqSelect.setVisibility(eqSwitch ? View.VISIBLE : View.GONE);
                if (eqSwitch) {
                    // Replaces the visibility just set: the ear selector is shown only when EQ is
                    // on and volume sync is off, because sync edits both ears together.
                    mViewBinding.eqSelect.setVisibility(Constant.SYNVHRONIZ_STATE ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    HearingAidModelCallback hearingAidModelCallback = new HearingAidModelCallback() {
        @Override
        public void onGetProgramParam(boolean result, ProgramConfigInfo programConfigInfo) {
            super.onGetProgramParam(result, programConfigInfo);
            LogUtil.e("---EQ 场景设置 onGetProgramParam", " result " + result);
            if (result) {
                LogUtil.e("---EQ 场景设置 onGetProgramParam", programConfigInfo.getNrEffect().isOn() + " "
                        + programConfigInfo.getOvp().isOn() + " " + programConfigInfo.getBfEffect().isOn() + " " + Constant.CURRENT_SCENE_MODE);
                // The raw arrays are stored before conversion; checkEqType, run in the post below,
                // points currentParam at one of them.
                leftParam = programConfigInfo.getLeftParam();
                rightParam = programConfigInfo.getRightParam();
                // Done outside the UI post, so currentModeDefault and the view arrays are ready
                // before the posted code reads them.
                convertViewEQ(programConfigInfo.getLeftParam(), programConfigInfo.getRightParam());
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NoiseReductionEffect noiseReductionEffect = programConfigInfo.getNrEffect();
                        mViewBinding.resuctionSb.setChecked(noiseReductionEffect.isOn());
                        mViewBinding.resuctionMsb.setVisibility(noiseReductionEffect.isOn() ? View.VISIBLE : View.GONE);
                        mViewBinding.resuctionMsb.setProgress(noiseReductionEffect.getLevel());

                        OwnVoiceReduction ownVoiceReduction = programConfigInfo.getOvp();
                        mViewBinding.enhancementSb.setChecked(ownVoiceReduction.isOn());
                        mViewBinding.enhancementMsb.setVisibility(ownVoiceReduction.isOn() ? View.VISIBLE : View.GONE);
                        mViewBinding.enhancementMsb.setProgress(ownVoiceReduction.getLevel());
                        BeamformingEffect beamformingEffect = programConfigInfo.getBfEffect();

                        LogUtil.e("---orientations_sb ","比较 "+  mViewBinding.orientationsSb.isChecked() + " "+beamformingEffect.isOn());
                        // A differing beamforming state is applied only when over 500 ms have
                        // passed since the user last toggled the switch or the last update here,
                        // so a report sent before the aid applied a toggle does not flip the
                        // switch back.
                        if (mViewBinding.orientationsSb.isChecked() != beamformingEffect.isOn() &&
                                System.currentTimeMillis() - updatemOrientationsTime > 500
                        ) {
                            LogUtil.e("---orientations_sb ","更新开关 "+  beamformingEffect.isOn());
                            mViewBinding.orientationsSb.setChecked(beamformingEffect.isOn());
                            updatemOrientationsTime = System.currentTimeMillis();
                        }

                        mViewBinding.orientationsDirectivity.setSelected(true);
                        // With volume sync both ears share params, so the right ear is shown;
                        // otherwise the chosen ear is kept unless only one ear is connected.
                        if (Constant.SYNVHRONIZ_STATE) {
                            checkEqType(1);
                        } else {
                            if (!leftConnected || !rightConnected) {//单耳情况下强制修改展示选中耳朵
                                eqType = leftConnected ? 0 : 1;
                            }
                            checkEqType(eqType);
                        }
                        // Runs after the ear is chosen because recoverEq uses eqType to pick
                        // currentParam; a pending cache for this scene overrides the params just
                        // read.
                        recoverEq();
                    }
                });
                LogUtil.e("---EQ数据 ", new Gson().toJson(programConfigInfo.getLeftParam()) + " " + new Gson().toJson(programConfigInfo.getRightParam()));
            }

        }

        @Override
        public void onProgramIdChangedReport(final byte programId) {
            super.onProgramIdChangedReport(programId);
            // A scene change made on the device updates the selection here, even when the control
            // tab has already stored it. Params for the new program are requested either way.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // programId indexes the four tabs, so it is expected to be 0 to 3.
                    if (!modeViews[programId].isSelected()) {
                        Constant.CURRENT_SCENE_MODE = programId;
                        checkMode(modeViews[Constant.CURRENT_SCENE_MODE], Constant.CURRENT_SCENE_MODE);
                        LogUtil.e("---耳机切换场景 ", "received scenario changed notification, new scenario index: " + programId);
                    }
                }
            });
            HearingAidModelClient.getInstance().getProgramParam(programId);
        }

        @Override
        public void onGetHearingAidVolumeSyncStatus(boolean onOff) {
            super.onGetHearingAidVolumeSyncStatus(onOff);
            LogUtil.e("---EQ设置 onGetHearingAidVolumeSyncStatus", onOff + "");
            // Stored globally; initEqSwitch then re-applies the ear-selector visibility for the
            // new sync state.
            Constant.SYNVHRONIZ_STATE = onOff;
            initEqSwitch();
        }
    };


    SwitchButton.OnCheckedChangeListener checkedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.resuction_sb://噪音抑制
                    Log.e("---改变 resuction_sb", mViewBinding.orientationsSb.isChecked() + "");
                    HearingAidModelClient.getInstance().setNoiseReductionOnOffState(isChecked);
                    mViewBinding.resuctionMsb.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    break;
                case R.id.enhancement_sb:
                    Log.e("---改变 enhancement_sb", mViewBinding.orientationsSb.isChecked() + "");
                    HearingAidModelClient.getInstance().setOwnVoiceProcessingOnOffState(isChecked);
                    mViewBinding.enhancementMsb.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    break;
                case R.id.orientations_sb://定向
                    Log.e("---改变 orientations_sb", mViewBinding.orientationsSb.isChecked() + "");
                    HearingAidModelClient.getInstance().setBeamformingEffectOnOffState(!mViewBinding.orientationsSb.isChecked());
                    break;
                case R.id.swithButton://EQ
                    mViewBinding.eqSet.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    mViewBinding.eqSelect.setVisibility(isChecked && Constant.SYNVHRONIZ_STATE ? View.VISIBLE : View.GONE);
                    new SharePreferencesUtil().putBoolean(context, "eq_state", isChecked);
                    break;
            }
        }
    };


    /**
     * Returns false, so the seek bar still handles the event itself after the parent is told not
     * to intercept.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //不允许父类布局拦截事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };
    /**
     * Android calls this before the view's own touch handling and the return of false lets the
     * switch toggle afterwards, so isChecked still holds the state from before this touch; each
     * case sends and shows the negation of it.
     */
    View.OnTouchListener onTouchListener2 = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Log.e("---触摸 ", view.getId() + "");
            // Only the finger lifting acts; down and move events fall through untouched.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    switch (view.getId()) {
                        case R.id.resuction_sb://噪音抑制
                            Log.e("---改变 resuction_sb", mViewBinding.resuctionSb.isChecked() + "");
                            HearingAidModelClient.getInstance().setNoiseReductionOnOffState(!mViewBinding.resuctionSb.isChecked());
                            mViewBinding.resuctionMsb.setVisibility(mViewBinding.resuctionSb.isChecked() ? View.GONE : View.VISIBLE);
                            // Each user change is recorded through the presenter with its type and
                            // the current time.
                            controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.NOISE, LogUtil.getTime(System.currentTimeMillis()));
                            break;
                        case R.id.enhancement_sb:
                            Log.e("---改变 enhancement_sb", mViewBinding.enhancementSb.isChecked() + "");
                            HearingAidModelClient.getInstance().setOwnVoiceProcessingOnOffState(!mViewBinding.enhancementSb.isChecked());
                            mViewBinding.enhancementMsb.setVisibility(mViewBinding.enhancementSb.isChecked() ? View.GONE : View.VISIBLE);
                            controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.VOICE, LogUtil.getTime(System.currentTimeMillis()));
                            break;
                        case R.id.orientations_sb://定向
                            Log.e("---改变 orientations_sb", mViewBinding.orientationsSb.isChecked() + "");
                            HearingAidModelClient.getInstance().setBeamformingEffectOnOffState(!mViewBinding.orientationsSb.isChecked());
                            controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.ORIENTATIONS, LogUtil.getTime(System.currentTimeMillis()));
                            // Starts the 500 ms window during which onGetProgramParam will not
                            // overwrite this switch.
                            updatemOrientationsTime = System.currentTimeMillis();
                            break;
                        case R.id.swithButton://EQ
                            // Sends a fixed vendor command built by CustomData whenever the EQ
                            // switch is tapped, in either direction.
                            getBeeProManager().sendVendorCommand(CustomData.getCustomBytes((byte) 2));
                            // eqSwitch is updated before recoverEq runs below, because recoverEq
                            // returns early while eqSwitch is false.
                            eqSwitch = !mViewBinding.swithButton.isChecked();
                            mViewBinding.eqSet.setVisibility(eqSwitch ? View.VISIBLE : View.GONE);
                            mViewBinding.eqSelect.setVisibility(eqSwitch && !Constant.SYNVHRONIZ_STATE ? View.VISIBLE : View.GONE);
                            new SharePreferencesUtil().putBoolean(context, "eq_state" + Constant.CURRENT_SCENE_MODE, eqSwitch);
                            // Still checked means EQ is being turned off: the current per-ear
                            // params are cached under this scene's key, then the scene defaults
                            // are written to both ears.
                            if (mViewBinding.swithButton.isChecked()) {
                                new SharePreferencesUtil().putString(context, "cache_eq" + Constant.CURRENT_SCENE_MODE,
                                        new Gson().toJson(new CacheEqBean(Constant.CURRENT_SCENE_MODE, leftParam, rightParam)));
                                closeEq();
                            } else {
                                // EQ is being turned on: the cached params for this scene, if any,
                                // are restored.
                                recoverEq();
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };


    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Levels are sent only on release; the progress is passed to the SDK as is.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.e("---进度 2", "");
            switch (seekBar.getId()) {
                case R.id.resuction_msb://噪音抑制
                    HearingAidModelClient.getInstance().setNoiseReductionLevel(seekBar.getProgress());
                    controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.NOISE, LogUtil.getTime(System.currentTimeMillis()));
                    break;
                case R.id.enhancement_msb://人声增强
                    HearingAidModelClient.getInstance().setOwnVoiceProcessingLevel(seekBar.getProgress());
                    controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.VOICE, LogUtil.getTime(System.currentTimeMillis()));
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.eq_left:
                // An ear can be chosen only while it is connected.
                if (SceneModeSettingActivity.leftConnected)
                    checkEqType(0);
                break;
            case R.id.eq_right:
                if (SceneModeSettingActivity.rightConnected)
                    checkEqType(1);
                break;
            case R.id.eq_mode1:
                // The tab is highlighted at once and the program change is then requested from the
                // aid; its params are loaded when the aid reports the change.
                checkMode((TextView) v, 0);
                selectProgram(0);
                break;
            case R.id.eq_mode2:
                checkMode((TextView) v, 1);
                selectProgram(1);
                break;
            case R.id.eq_mode3:
                checkMode((TextView) v, 2);
                selectProgram(2);
                break;
            case R.id.eq_mode4:
                checkMode((TextView) v, 3);
                selectProgram(3);
                break;
            // These two buttons only switch their selected state; nothing is sent to the aid.
            case R.id.orientations_directivity://定向
                mViewBinding.orientationsDirectivity.setSelected(true);
                mViewBinding.orientationsFullScope.setSelected(false);
                break;
            case R.id.orientations_full_scope://全向
                mViewBinding.orientationsFullScope.setSelected(true);
                mViewBinding.orientationsDirectivity.setSelected(false);
                break;
            case R.id.iv_eq_hint:
                mViewBinding.ivEqHint.setSelected(!mViewBinding.ivEqHint.isSelected());
                mViewBinding.tvEqHint2.setVisibility(mViewBinding.ivEqHint.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private void checkEqType(int type) {
        eqType = type;
        // Both references are aliases; before any params arrive currentParam is null while the
        // view arrays still hold zeros, so the bars show 0dB.
        currentParam = eqType == 0 ? leftParam : rightParam;
        currentViewParam = eqType == 0 ? leftViewParam : rightViewParam;
        Log.e("---EQ 场景切换耳朵 ", eqType + " leftParam= " + new Gson().toJson(leftParam) + " rightParam= " + new Gson().toJson(rightParam));
        // The bars and chart are refreshed before the ear buttons are restyled.
        updateEq();
        mViewBinding.eqLeft.setTextColor(eqType == 0 ? getColor(R.color.white) : getColor(R.color.color_2AACE6));
        mViewBinding.eqLeft.setBackground(eqType == 0 ? getResources().getDrawable(R.drawable.shape_radius_18_2aace6) : getResources().getDrawable(R.drawable.shape_radius_18_stoke_2aace6));
        mViewBinding.eqRight.setTextColor(eqType == 1 ? getColor(R.color.white) : getColor(R.color.color_2AACE6));
        mViewBinding.eqRight.setBackground(eqType == 1 ? getResources().getDrawable(R.drawable.shape_radius_18_2aace6) : getResources().getDrawable(R.drawable.shape_radius_18_stoke_2aace6));
    }


    /** A tab switches the aid's program as the control tab's scene buttons do; not in demo. */
    private void selectProgram(int tag) {
        if (Constant.IS_DEMO) return;
        HearingAidModelClient.getInstance().setCurrentProgramId((byte) tag);
    }

    /**
     * This updates the shared mode index, the highlight and that scene's EQ switch. It sends no
     * program request.
     */
    private void checkMode(TextView selectView, int tag) {
        Constant.CURRENT_SCENE_MODE = tag;
        // Must follow setting CURRENT_SCENE_MODE, because initEqSwitch reads the switch state
        // saved under the new scene's key.
        initEqSwitch();
        mViewBinding.eqMode1.setSelected(false);
        mViewBinding.eqMode2.setSelected(false);
        mViewBinding.eqMode3.setSelected(false);
        mViewBinding.eqMode4.setSelected(false);
        mViewBinding.eqMode1.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        mViewBinding.eqMode2.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        mViewBinding.eqMode3.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        mViewBinding.eqMode4.setTextColor(getResources().getColor(R.color.color_1E1E1E));
        selectView.setSelected(true);
        selectView.setTextColor(getResources().getColor(R.color.color_2AACE6));
        LogUtil.e("---更换场景 ", "");
    }


    private void convertViewEQ(int[] left, int[] right) {
        // Scene 0 to 2 picks its own default; any other scene number uses the fourth default.
        currentModeDefault = Constant.CURRENT_SCENE_MODE == 0 ? Constant.EQ_MODE1_DEFAULT :
                Constant.CURRENT_SCENE_MODE == 1 ? Constant.EQ_MODE2_DEFAULT :
                        Constant.CURRENT_SCENE_MODE == 2 ? Constant.EQ_MODE3_DEFAULT :
                                Constant.EQ_MODE4_DEFAULT;
        Log.e("---EQ 场景获取值", new Gson().toJson(currentModeDefault) + " " + new Gson().toJson(left) + " " + new Gson().toJson(right));
        // Both input arrays need at least as many entries as the default, and the default at most
        // eight, the size of the view arrays.
        for (int i = 0; i < currentModeDefault.length; i++) {
            int leftRealValue = left[i];
            // Java integer division truncates toward zero: with default 10, raw 22 gives 12 / 5 =
            // 2 steps and raw 3 gives -7 / 5 = -1 step.
            int leftMultiples = (leftRealValue - currentModeDefault[i]) / 5;
            int rightMultiples = (right[i] - currentModeDefault[i]) / 5;
            // Steps are clamped to -3 to 3, the seek-bar range; a raw value 40 above the default
            // gives 8 steps, shown as 3.
            leftViewParam[i] = leftMultiples > 3 ? 3 : leftMultiples < -3 ? -3 : leftMultiples;
            rightViewParam[i] = rightMultiples > 3 ? 3 : rightMultiples < -3 ? -3 : rightMultiples;
        }
        // Only the view side is re-pointed here; currentParam is set by checkEqType or recoverEq.
        currentViewParam = eqType == 0 ? leftViewParam : rightViewParam;
        Log.e("---EQ 场景显示值", new Gson().toJson(leftViewParam) + " " + new Gson().toJson(rightViewParam) + "\n" + new Gson().toJson(leftParam) + " " + new Gson().toJson(rightParam));
    }


    private void updateEq() {
        // Nothing to show before the first checkEqType or conversion.
        if (currentViewParam == null) return;
        // Each bar shows the first index of its band (0, 2, 5), the indexes pushEq writes first.
        mViewBinding.bassSeekbar.setProgress(currentViewParam[0] + 3);
        mViewBinding.midrangeSeekbar.setProgress(currentViewParam[2] + 3);
        mViewBinding.trebleSeekbar.setProgress(currentViewParam[5] + 3);
        mViewBinding.bassTv.setText(currentViewParam[0] + "dB");
        mViewBinding.midrangeTv.setText(currentViewParam[2] + "dB");
        mViewBinding.trebleTv.setText(currentViewParam[5] + "dB");
        // Chart ends are fixed at 3 (0 dB); points 2 and 4 are integer averages of their
        // neighbours: bass step -1 and mid step 3 give progress 2 and 6, so point 2 is (2 + 6) / 2
        // = 4.
        list2.set(0, 3);
        list2.set(1, currentViewParam[0] + 3);
        list2.set(2, (currentViewParam[0] + 3 + currentViewParam[2] + 3) / 2);
        list2.set(3, currentViewParam[2] + 3);
        list2.set(4, (currentViewParam[2] + 3 + currentViewParam[5] + 3) / 2);
        list2.set(5, currentViewParam[5] + 3);
        list2.set(6, 3);
        mViewBinding.charView.updateTime(list2, list1);
    }

    private void pushEq(int resuId, SeekBar view) {
        // Null until the aid has returned params and an ear has been selected.
        if (currentParam == null) {
            ToastUtil.showShort("信息获取失败");
            return;
        }
        // Converts the bar back to a raw value: with a default of 10 at this index and progress 5,
        // the value is 10 + (5 - 3) × 5 = 20.
        int value = currentModeDefault[resuId] + (view.getProgress() - 3) * 5;
        currentParam[resuId] = value;
        currentViewParam[resuId] = view.getProgress() - 3;
        // Each band covers several raw indexes: bass 0–1, mid 2–4 and treble 5–7, so resuId 0
        // writes two entries and 2 or 5 write three.
        currentParam[resuId + 1] = value;
        currentViewParam[resuId + 1] = view.getProgress() - 3;
        if (resuId != 0) {
            currentParam[resuId + 2] = value;
            currentViewParam[resuId + 2] = view.getProgress() - 3;
        }
        LogUtil.e("---EQ 写入值", new Gson().toJson(currentParam));
        // With volume sync on, the same params go to both ears, and the other ear's record
        // follows. Otherwise only the selected ear is written (0 is left, 1 is right).
        if (Constant.SYNVHRONIZ_STATE) {
            // currentParam already aliases the selected ear's array; the other ear's raw and view
            // arrays are overwritten with its contents so both stay equal.
            System.arraycopy(currentParam, 0, eqType == 0 ? rightParam : leftParam, 0, currentParam.length);
            System.arraycopy(currentViewParam, 0, eqType == 0 ? rightViewParam : leftViewParam, 0, currentViewParam.length);
            HearingAidModelClient.getInstance().setGraphicEqParam(currentParam, currentParam);
        } else {
            HearingAidModelClient.getInstance().setGraphicEqParam(currentParam, eqType == 0 ? 0 : 1);
        }
        // Recorded after the command is sent, whichever branch ran.
        controlPresenter.postSaveOperate(Constant.OPERATE_TYPE.EQ, LogUtil.getTime(System.currentTimeMillis()));
    }


    /**
     * 关闭EQ，左右耳写入当前场景默认值
     */
    private void closeEq() {
        LogUtil.e("---EQ 关闭EQ ", new Gson().toJson(currentModeDefault));
        // Only the aid receives the defaults; leftParam and rightParam keep the user's values,
        // which were cached just before.
        HearingAidModelClient.getInstance().setGraphicEqParam(currentModeDefault, currentModeDefault);
    }

    /**
     * 恢复当前场景上次缓存的EQ
     */
    private void recoverEq() {
        String result = new SharePreferencesUtil().getString(context, "cache_eq" + Constant.CURRENT_SCENE_MODE);
        Log.e("---开启EQ ", "isEnable " + eqSwitch + " 尝试对比 " + result);
        // Nothing happens when no cache exists for this scene or EQ is off.
        if (TextUtils.isEmpty(result) || !eqSwitch) return;
        Log.e("---开启EQ 场景 上次保存", result + "");
        Type type = new TypeToken<CacheEqBean>() {
        }.getType();
        CacheEqBean bean = new Gson().fromJson(result, type);
        Log.e("---开启EQ 场景 开关对比", bean.getId() + " " + Constant.CURRENT_SCENE_MODE);
        // The cached scene id must match the current scene.
        if (bean.getId() == Constant.CURRENT_SCENE_MODE) {
            leftParam = bean.getLeftParams();
            rightParam = bean.getRightParams();
            // New arrays from the cache replace the old ones, so currentParam is re-pointed before
            // conversion and display.
            currentParam = eqType == 0 ? leftParam : rightParam;
            // Conversion must run before updateEq, which reads the view arrays it fills.
            convertViewEQ(leftParam, rightParam);
            Log.e("---开启EQ 场景 相同替换", " 当前=" + new Gson().toJson(currentParam)
                    + " 左=" + new Gson().toJson(leftParam) + " 右=" + new Gson().toJson(rightParam));
            updateEq();
            // Both ears are written at once, whatever the sync state.
            HearingAidModelClient.getInstance().setGraphicEqParam(leftParam, rightParam);
            // The cache is cleared after one restore, so later param reports are not overridden by
            // it again.
            new SharePreferencesUtil().putString(context, "cache_eq" + Constant.CURRENT_SCENE_MODE, "");
        }
    }


    /**
     * Created on first use and then reused.
     */
    protected BeeProManager getBeeProManager() {
        if (mBeeProManager == null)
            mBeeProManager = BeeProManager.getInstance(this);
        return mBeeProManager;
    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething();
        // Drops pending posts so none touches the views after teardown; the static connection
        // flags keep their last values.
        if (mUiHandler != null) mUiHandler.removeCallbacksAndMessages(null);
        HearingAidModelClient.getInstance().unregisterCallback(hearingAidModelCallback);
        SDKListener.getInstance().setDeviceInfoChangeListener2(null);
    }

    /**
     * The screen uses the presenter only through postSaveOperate, so these contract callbacks need
     * no handling here.
     */
    @Override
    public void showDataError(String errMsg) {

    }

    @Override
    public void postProductInfoSucc(UpgradeInfoBean info) {

    }

    @Override
    public void postProductInfoFail(String msg) {

    }

    @Override
    public void postCommonAppUpdateSucc(AppVersionBean body) {

    }

    @Override
    public void postGetUserInfoSucc(OtherInfoBean.UserInfoBean body) {

    }

    @Override
    public void postGetUserInfoFail(String msg) {

    }

    @Override
    public void postSaveOperateSucc() {

    }

    @Override
    public void showContentView() {

    }
}
