/*
 * Runs a pure-tone hearing threshold test on connected earbuds for the left ear, the right ear, or
 * both (Constant.LISTEN_TEST_TYPE 0, 1 or 2). Each frequency plays through HeadsetPureTonePlayer,
 * and the test looks for the lowest level the user reports hearing by releasing the hear button.
 * The 3-second countDownTimer raises the level one step while the user stays silent, a release
 * lowers it two steps, and a level heard twice is saved into the left or right SparseIntArray. The
 * touch handler then moves on: frequency index 2 up to the last index, a retest of index 2, then
 * indexes 1 and 0, before the results go to ListeneTestOtherActivity. Ambient noise from
 * AudioRecordUtils and wear-state callbacks from SDKListener can pause the tone behind
 * NoiseCheckPop or ServicePop, and shared flags such as isShowNoisePop and isSwitchEar decide when
 * playback resumes.
 */
package com.selviro.kenaixin.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HeadsetPureTonePlayer;
import com.realsil.sdk.bbpro.BeeProManager;
import com.selviro.kenaixin.Listener.SDKListener;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.databinding.ActivityListenTestBinding;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SparseIntArrayToJsonUtil;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.AudioRecordUtils;
import com.selviro.kenaixin.widget.NoiseCheckPop;
import com.selviro.kenaixin.widget.ServicePop;
import com.selviro.kenaixin.widget.TitleContentButton2Pop;

import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGFile;

/**
 * The noise listener and the SDK wear and play-state callbacks hand their popup and playback work
 * to the main thread through the main-looper handler or hear.post.
 */
public class ListenTestActivity extends BaseActivity<BasePresenterI, ActivityListenTestBinding> implements View.OnClickListener {
    private PAGFile pagFile;
    private ServicePop servicePop;
    private NoiseCheckPop noiseCheckPop;
    /**
     * Ear under test in two-ear mode: initDbfs sets 1 (right, tested first) and onActivityResult
     * sets 0 (left); startPlayTone passes it as the player channel in that mode.
     */
    private int listeneType;
    private AudioRecordUtils.NoiseListener noiseListener;
    private AudioRecordUtils audioRecordDemo;
    private TitleContentButton2Pop titleContentButton2Pop;
    /**
     * Threshold maps keyed by frequency in Hz, holding the dB HL value found; initDbfs creates
     * only the map for each ear under test, so the other stays null in single-ear mode.
     */
    private SparseIntArray leftHearingThresholds;
    private SparseIntArray rightHearingThresholds;
    private int dBHLPosition;//单耳上一个补偿值
    private int againDbhlPosition;//重测的上一个补偿值
    private int noiseNum = 0;
    private boolean isInterrupted = false;//当前是否接到电话或退到后台
    /**
     * Receives noise levels from the recording listener on the main looper; what 0 carries the
     * level in arg1.
     */
    private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int level = msg.arg1;
                // The popup's meter is only updated once the popup exists, so levels at or below
                // 60 before the first alert are only logged.
                if (noiseCheckPop != null)
                    noiseCheckPop.setVolume(level);
                LogUtil.e("---测听 ", "噪音 " + level);
                // Above 60 the tone stops and the noise popup is shown, created once and reused;
                // isSwitchEar is cleared so a play-state callback will not restart the tone behind
                // the popup.
                if (level > 60) {
                    if (noiseCheckPop == null) {
                        noiseCheckPop = new NoiseCheckPop(context);
                        noiseCheckPop.setOnNoisePopListener(noisePopListener);
                    }
                    isSwitchEar = false;
                    stopPlayTone();
                    noiseCheckPop.showPopupWindow();
                    isShowNoisePop = true;
                }
            }
        }
    };
    /**
     * Continuing from the noise popup resumes the tone at the current frequency and level, but
     * only when the service popup is not on screen, so a wear prompt keeps playback paused.
     */
    NoiseCheckPop.onNoisePopListener noisePopListener = new NoiseCheckPop.onNoisePopListener() {
        @Override
        public void onConutine() {
            isShowNoisePop = false;
            //如果没弹出禁调节，开启声音
            if (servicePop != null && !servicePop.isShowing()) {
                startPlayTone(true, false, false);
            }
        }
    };
    SDKListener.ListeningModeListener listeningModeListener = new SDKListener.ListeningModeListener() {
        // Fires with the SDK's per-ear state (1 on, 0 off). It reacts only when the state of the
        // ear under test differs from the stored Constant flag; the argument is true when that ear
        // is now 0, which opens the wear prompt, and false when it came back, which closes it.
        // Example: left-only test, stored left on, callback (0, 1) gives 0 != 1, so the prompt
        // opens.
        @Override
        public void listeningModeState(int left, int right) {
            LogUtil.e("---调节 切换监听", Constant.LISTEN_TEST_TYPE + " " + listeneType + " ");
            if (left != (Constant.IS_LISTENINGMODE_ON_LEFT ? 1 : 0) && (Constant.LISTEN_TEST_TYPE == 2 && listeneType == 0 || Constant.LISTEN_TEST_TYPE == 0) ||
                    right != (Constant.IS_LISTENINGMODE_ON_RIGHT ? 1 : 0) && (Constant.LISTEN_TEST_TYPE == 2 && listeneType == 1 || Constant.LISTEN_TEST_TYPE == 1)) {
                changeListeningState(Constant.LISTEN_TEST_TYPE == 0 && left == 0 ||
                        Constant.LISTEN_TEST_TYPE == 1 && right == 0 ||
                        Constant.LISTEN_TEST_TYPE == 2 && (listeneType == 0 ? left == 0 : right == 0));
            }
            // The stored flags are updated after the comparison, so the next callback compares
            // against this one.
            Constant.IS_LISTENINGMODE_ON_LEFT = left == 1;
            Constant.IS_LISTENINGMODE_ON_RIGHT = right == 1;
        }
    };
    SDKListener.PlayStateChangeListener playStateChangeListener = new SDKListener.PlayStateChangeListener() {
        // Restarts the tone after a play-state change only while isSwitchEar is set, which
        // onActivityResult does when the second ear begins; the noise and wear popups clear it so
        // playback stays paused under them.
        @Override
        public void playStateChange() {
            LogUtil.e("---播放状态监听 回调 ", " " + isSwitchEar);
            if (isSwitchEar) {
                mViewBinding.hear.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlayTone(true, false, false);
                    }
                });
            }
        }

        // A phone call marks the activity interrupted, which makes unRegisterSomething skip
        // stopping the tone and resetting the listening mode, then returns to the home screen.
        @Override
        public void interrupted() {
            LogUtil.e("---测听 来电中断 回调 ", " ");
            isInterrupted = true;
            //退回到首页
            AppManager.getAppManager().returnToActivity(MainActivity.class, MainNewActivity.class);
        }
    };

    /**
     * Runs on the UI thread via hear.post. With false it closes only a type 2 (wear) service popup
     * and restarts the tone unless the noise popup is up; with true it stops playback through
     * showServicePop and shows the popup as type 2 unless one is already visible.
     */
    private void changeListeningState(boolean isShowPop) {
        mViewBinding.hear.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowPop) {
                    if (servicePop != null && servicePop.getType() == 2) {
                        LogUtil.e("---禁止调节", "关闭弹框 继续播放");
                        servicePop.dismiss();
                        if (!isShowNoisePop)
                            startPlayTone(true, false, false);
                    }
                } else {
                    LogUtil.e("---禁止调节", "打开弹框 暂停播放");
                    if (servicePop == null || !servicePop.isShowing()) {
                        isSwitchEar = false;
                        servicePop.setType(2);
                        showServicePop();
                    }
                }
            }
        });

    }

    private boolean checkMusicPlay(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.isMusicActive();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (data != null) {
                // onResume sets this back to true on every resume.
                isOpenApt = data.getBooleanExtra("isOpenApt", false);
                boolean isFinish = data.getBooleanExtra("isFinish", false);
                LogUtil.e("---测听 ", "返回数据 " + isOpenApt + " " + isFinish);
                if (isFinish)
                    finish();
            } else {
                isContinue = false;
                currentPlayHzPosition = 2;
                currentPlayDbhlPosition = 4;
                currentHzSelectNum = 0;
                listeneType = 0;
                progress = 2;
                // The top bar shows (progress * 0.9) / (PT_HZ.length - 1); with six frequencies,
                // progress 2 gives 1.8 / 5 = 0.36.
                mViewBinding.progress.setProgress((progress * 0.9f) / ((Constant.PURE_TONE.PT_HZ.length - 1) * 1.0f));
                // Setting isSwitchEar lets the next play-state callback start the tone for the new
                // ear; no tone is started here directly.
                isSwitchEar = true;
                mViewBinding.progress2.setProgress(0);
                mViewBinding.tvProgress.setText(0 + "%");
            }
        }
    }

    @Override
    protected void initData() {
        pagFile = PAGFile.Load(getAssets(), "xinhao4.pag"); //pag动画

        servicePop = new ServicePop(context);

        audioRecordDemo = new AudioRecordUtils(context);
        // Each noise reading is wrapped in a what 0 Message so the handler processes it on the
        // main looper.
        noiseListener = new AudioRecordUtils.NoiseListener() {
            @Override
            public void noiseListener(int noise) {
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = noise;
                handler.sendMessage(msg);
            }
        };//handler将消息发出去
        audioRecordDemo.setNoiseListener(noiseListener);
        audioRecordDemo.startRecord();

        mViewBinding.progress.setProgress((progress * 0.9f) / ((Constant.PURE_TONE.PT_HZ.length - 1) * 1.0f));

        SDKListener.getInstance().setPlayStateChangeListener(playStateChangeListener);
        initDbfs();
        HeadsetPureTonePlayer.getInstance().setEnablePureToneVolumeLimit(false);
        SDKListener.getInstance().setListeningModeListener(listeningModeListener);
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.restar.setOnClickListener(this);
        // Releases on the hear button, including the synthetic one from countDownTimer2, drive the
        // whole test.
        mViewBinding.hear.setOnTouchListener(onTouchListener);
    }

    @Override
    public ActivityListenTestBinding getViewBinding() {
        return ActivityListenTestBinding.inflate(getLayoutInflater());
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Core threshold logic. A release at a level not yet in selectStrings records it and drops
        // two level steps; a release at a level already recorded, or at level index 0, fixes the
        // threshold for this frequency. Example: start at 4, release (",4"), drop to 2, timer
        // raises to 3, release (",4,3"), drop to 1, timer raises to 2 then 3, release finds ",3,"
        // and saves PT_DBHL[3].
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtil.e("---测听 ", "触摸状态 " + event.getAction());
            if (v.getId() == R.id.hear) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    mViewBinding.hear.setTextColor(getResources().getColor(R.color.color_2AACE6));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setPressed(false);
                    mViewBinding.hear.setTextColor(getResources().getColor(R.color.white));
                    LogUtil.e("---测听 频率", Constant.PURE_TONE.PT_HZ[currentPlayHzPosition] + " 选过" + selectStrings.toString() + " 当前" + currentPlayDbhlPosition);
                    // The added commas make the match exact, so level 1 does not match inside
                    // ",12".
                    if ((selectStrings.toString() + ",").contains("," + currentPlayDbhlPosition + ",")) {
                        // currentHzSelectNum is set rather than incremented: 2 means this level
                        // was heard before at this frequency.
                        currentHzSelectNum = 2;
                    } else {
                        currentHzSelectNum = 0;
                        selectStrings.append("," + currentPlayDbhlPosition);
                    }
                    LogUtil.e("---测听 听到", " 听到次数" + currentHzSelectNum);
                    if (currentPlayDbhlPosition == 0 || currentHzSelectNum >= 2) {
                        // Clearing the history lets the next frequency start its own descent.
                        selectStrings.delete(0, selectStrings.length());
                        // Right map for right-only tests or the right ear in two-ear mode,
                        // otherwise left.
                        if (Constant.LISTEN_TEST_TYPE == 1 || (Constant.LISTEN_TEST_TYPE == 2 && listeneType == 1)) {
                            rightHearingThresholds.put(Constant.PURE_TONE.PT_HZ[currentPlayHzPosition], Constant.PURE_TONE.PT_DBHL[currentPlayDbhlPosition]);
                        } else
                            leftHearingThresholds.put(Constant.PURE_TONE.PT_HZ[currentPlayHzPosition], Constant.PURE_TONE.PT_DBHL[currentPlayDbhlPosition]);
                        LogUtil.e("---测听 保存补偿值 ", "当前选择耳朵 " + Constant.LISTEN_TEST_TYPE + "左耳 " + SparseIntArrayToJsonUtil.saveArrayPref(leftHearingThresholds) + " 右耳 " + new Gson().toJson(rightHearingThresholds));
                        // The completion bar moves during the first sweep and, during retests,
                        // only for indexes 0 and 1, so repeating the upper frequencies does not
                        // move it. Indexes above 1 map to (index - 1) / length, and 1 and 0 map to
                        // (length - index) / length; with six frequencies index 3 gives 33%, index
                        // 1 gives 83% and index 0 gives 100%.
                        if (againTestNum == 0 || (againTestNum > 0 && currentPlayHzPosition < 2)) {
                            //进度条显示
                            float progress1;
                            if (currentPlayHzPosition > 1)
                                progress1 = (currentPlayHzPosition - 1) * 1.0f / Constant.PURE_TONE.PT_HZ.length * 1.0f;
                            else
                                progress1 = (Constant.PURE_TONE.PT_HZ.length - currentPlayHzPosition) * 1.0f / Constant.PURE_TONE.PT_HZ.length * 1.0f;
                            LogUtil.e("----进度条 ", currentPlayHzPosition + " 比例" + progress1);
                            mViewBinding.progress2.setProgress(progress1);
                            mViewBinding.tvProgress.setText(((int) (progress1 * 100)) + "%");
                        }
                        // At index 2 the previous threshold index moves to dBHLPosition and the
                        // new one to againDbhlPosition, so after a retest the two can be compared.
                        if (currentPlayHzPosition == 2) {
                            dBHLPosition = againDbhlPosition;
                            againDbhlPosition = currentPlayDbhlPosition;
                        }
                        // Any frequency but the last continues here; the last one branches to the
                        // retest of index 2 below.
                        if (currentPlayHzPosition < Constant.PURE_TONE.PT_HZ.length - 1) {
                            // isContinue is set once the retest agreed; from then on, progress 1
                            // means index 1 was just measured and progress 0 means index 0, the
                            // last frequency for this ear.
                            if (isContinue) {
                                if (progress == 1) {
                                    progress = 0;
                                    currentHzSelectNum = 0;
                                    currentPlayHzPosition = 0;
                                    mViewBinding.progress.setProgress((progress * 0.9f) / ((Constant.PURE_TONE.PT_HZ.length - 1) * 1.0f));
                                    startPlayTone(false, true, false);
                                } else if (progress == 0) {
                                    LogUtil.e("---双耳 完成 ", Constant.LISTEN_TEST_TYPE + " " + listeneType);
                                    // In two-ear mode the first (right) ear hands off to
                                    // ListeneTestOtherActivity type 3 for a result; a result
                                    // without extras restarts the test on the left ear.
                                    if (Constant.LISTEN_TEST_TYPE == 2 && listeneType != 0) {
                                        stopPlayTone();
                                        Intent intent = new Intent(ListenTestActivity.this, ListeneTestOtherActivity.class);
                                        intent.putExtra("type", 3);
                                        startActivityForResult(intent, 0);
                                    } else {
                                        LogUtil.e("--- 完成 ", Constant.LISTEN_TEST_TYPE + " " + listeneType);

                                        // Otherwise the test is over: thresholds pass through
                                        // TestResultActivity's static fields, and dataType is 1
                                        // for left only, 2 for right only and 0 for both.
                                        stopPlayTone();
                                        TestResultActivity.sLeftEarHearingThreshold = leftHearingThresholds;
                                        TestResultActivity.sRightEarHearingThreshold = rightHearingThresholds;
                                        Intent intent = new Intent(context, ListeneTestOtherActivity.class);
                                        intent.putExtra("type", 1);
                                        intent.putExtra("dataType", Constant.LISTEN_TEST_TYPE != 2 ? Constant.LISTEN_TEST_TYPE + 1 : 0);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                            } else {
                                // Without isContinue only indexes above 1 advance; index 2 with a
                                // retest pending checks agreement, and other indexes step to the
                                // next frequency.
                                if (currentPlayHzPosition > 1) {
                                    if (currentPlayHzPosition == 2 && againTestNum > 0) {
                                        LogUtil.e("---重测 22", "" + againTestNum);
                                        // Agreement means the two threshold indexes at frequency
                                        // index 2 differ by less than 2 steps, e.g. 3 and 4; the
                                        // test then moves down to index 1 and clears the retest
                                        // count.
                                        if (Math.abs(dBHLPosition - againDbhlPosition) < 2) {
                                            againTestNum = 0;
                                            isContinue = true;
                                            progress = 1;
                                            currentHzSelectNum = 0;
                                            currentPlayHzPosition = 1;
                                            mViewBinding.progress.setProgress((progress * 0.9f) / ((Constant.PURE_TONE.PT_HZ.length - 1) * 1.0f));
                                            startPlayTone(false, true, false);
                                        } else {
                                            isContinue = false;
                                            LogUtil.e("---重测 33", "" + againTestNum);
                                            // Disagreement repeats the upper sweep from index 3;
                                            // once four retests have disagreed, the support popup
                                            // (type 1) is shown instead.
                                            if (againTestNum < 4) {
                                                progress = 3;
                                                currentHzSelectNum = 0;
                                                currentPlayHzPosition = 3;
                                                mViewBinding.progress.setProgress((progress * 0.9f) / ((Constant.PURE_TONE.PT_HZ.length - 1) * 1.0f));
                                                startPlayTone(false, true, false);
                                            } else {
                                                servicePop.setType(1);
                                                showServicePop();
                                            }
                                        }
                                    } else {
                                        // Moving to the next frequency keeps the current level
                                        // index, so each new frequency starts at the previous
                                        // threshold level, clamped in startPlayTone.
                                        currentPlayHzPosition += 1;
                                        progress += 1;
                                        currentHzSelectNum = 0;
                                        LogUtil.e("---测听 进度 ", progress + " " + ((progress / Constant.PURE_TONE.PT_HZ.length) - 1) * 1.0f + " 补偿值 " + mViewBinding.db.getText().toString());
                                        mViewBinding.progress.setProgress((progress * 0.9f) / ((Constant.PURE_TONE.PT_HZ.length - 1) * 1.0f));
                                        startPlayTone(false, true, false);
                                    }
                                }
                            }
                        } else {
                            //完成最后一个频率，回到下标2重测
                            againTestNum += 1;
                            // The retest of index 2 resumes from the level index saved at its last
                            // measurement, and both frequency and volume are pushed to the player.
                            progress = 2;
                            currentHzSelectNum = 0;
                            currentPlayDbhlPosition = againDbhlPosition;
                            currentPlayHzPosition = 2;
                            mViewBinding.progress.setProgress((progress * 0.9f) / ((Constant.PURE_TONE.PT_HZ.length - 1) * 1.0f));
                            startPlayTone(false, true, true);
                            LogUtil.e("---重测 11", "" + againTestNum);
                        }
                    } else {
                        //听到声音，分贝下标降低2继续播放
                        if (currentPlayDbhlPosition - 2 >= 0) {
                            // Heard once: drop two level steps, never below index 0; the timer
                            // then climbs back one step every 3 seconds.
                            currentPlayDbhlPosition -= 2;
                        } else {
                            currentPlayDbhlPosition = 0;
                        }
                        // Only the volume changes; startPlayTone also restarts the 3-second timer.
                        startPlayTone(false, false, true);
                    }

                }
            }
            return true;
        }
    };

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String errMsg) {

    }

    /**
     * Whether unRegisterSomething restores listening mode 3 on exit; reset to true on every resume
     * and possibly cleared by an activity result.
     */
    private boolean isOpenApt = true;

    @Override
    protected void onResume() {
        super.onResume();
        mViewBinding.pag.setComposition(pagFile);
        mViewBinding.pag.setRepeatCount(0);
        mViewBinding.pag.play();
        isOpenApt = true;
        LogUtil.e("ISWear:", MainActivity.isLeftEarWear + " " + MainActivity.isRightEarWear);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("ISWear:", listeneType + "");
                changeListeningState(Constant.LISTEN_TEST_TYPE == 0 && MainActivity.isLeftEarWear == 0 ||
                        Constant.LISTEN_TEST_TYPE == 1 && MainActivity.isRightEarWear == 0 ||
                        Constant.LISTEN_TEST_TYPE == 2 && (listeneType == 0 ? MainActivity.isLeftEarWear == 0 : MainActivity.isRightEarWear == 0));
                Constant.IS_LISTENINGMODE_ON_LEFT = MainActivity.isLeftEarWear == 1;
                Constant.IS_LISTENINGMODE_ON_RIGHT = MainActivity.isRightEarWear == 1;
            }
        }, 1000);

    }

    private int currentType;//当前点击按钮类型

    @Override
    public void onClick(View v) {
        stopPlayTone();
        int id = v.getId();
        if (id == R.id.back) {
            currentType = 0;
            if (titleContentButton2Pop == null) {
                titleContentButton2Pop = new TitleContentButton2Pop(context);
                titleContentButton2Pop.setPopClickOK(popClickOK);
                titleContentButton2Pop.setPopClickCancel(popClickCancel);
            }
            titleContentButton2Pop.setInfo(getString(R.string.exit_test), getString(R.string.exit_test_hint), getString(R.string.confirm), getString(R.string.cancel));
            titleContentButton2Pop.showPopupWindow();
        } else if (id == R.id.restar) {
            currentType = 1;
            if (titleContentButton2Pop == null) {
                titleContentButton2Pop = new TitleContentButton2Pop(context);
                titleContentButton2Pop.setPopClickOK(popClickOK);
                titleContentButton2Pop.setPopClickCancel(popClickCancel);
            }
            titleContentButton2Pop.setInfo(getString(R.string.retest_this_ear), getString(R.string.retest_this_ear_hint),
                    getString(R.string.restart), getString(R.string.cancel));
            titleContentButton2Pop.showPopupWindow();
        }
    }

    TitleContentButton2Pop.PopClickOK popClickOK = new TitleContentButton2Pop.PopClickOK() {
        // OK always finishes this activity; for restart it first opens ListenTestSelectActivity.
        @Override
        public void clickOK() {
            if (currentType == 0) {
                stopPlayTone();
            } else if (currentType == 1) {
                stopPlayTone();
                startActivity(ListenTestSelectActivity.class);
            }
            finish();
            titleContentButton2Pop.dismiss();
        }
    };
    TitleContentButton2Pop.PopClickCancel popClickCancel = new TitleContentButton2Pop.PopClickCancel() {
        // Cancel restarts the tone with a full start at the current frequency and level, because
        // opening the popup stopped it.
        @Override
        public void clickCancel() {
            startPlayTone(true, false, false);
        }
    };

    @Override
    public void onBackPressed() {
        currentType = 0;
        stopPlayTone();
        if (titleContentButton2Pop == null) {
            titleContentButton2Pop = new TitleContentButton2Pop(context);
            titleContentButton2Pop.setPopClickOK(popClickOK);
            titleContentButton2Pop.setPopClickCancel(popClickCancel);
        }
        titleContentButton2Pop.setInfo(getString(R.string.exit_test), getString(R.string.exit_test_hint), getString(R.string.confirm), getString(R.string.cancel));
        titleContentButton2Pop.showPopupWindow();
    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething();

        audioRecordDemo.pauseRecord();
        handler.removeCallbacksAndMessages(null);
        if (isInterrupted) {
            countDownTimer.cancel();
            countDownTimer2.cancel();
            countDownTimer3.cancel();
            LogUtil.e("---测听 ", "unRegisterSomething 中断");
            return;
        }
        stopPlayTone();
        if (isOpenApt) {
            BeeProManager.getInstance(context).getVendorClient().setListeningMode((byte) 3);
        }
        LogUtil.e("---测听 ", "unRegisterSomething 结束");

    }

    /**
     * Index i holds the level table for PT_HZ[i]; a level index selects both the displayed PT_DBHL
     * value and the table entry sent to the player.
     */
    public List<int[]> ptDbfsList = new ArrayList<>();//分贝值

    /**
     * The table order must match PT_HZ, because startPlayTone looks tables up by frequency index.
     * Also allocates only the threshold maps needed and starts two-ear tests on the right ear.
     */
    private void initDbfs() {
        ptDbfsList.add(Constant.PURE_TONE.PT_DBFS_250);
        ptDbfsList.add(Constant.PURE_TONE.PT_DBFS_500);
        ptDbfsList.add(Constant.PURE_TONE.PT_DBFS_1000);
        ptDbfsList.add(Constant.PURE_TONE.PT_DBFS_2000);
        ptDbfsList.add(Constant.PURE_TONE.PT_DBFS_4000);
        ptDbfsList.add(Constant.PURE_TONE.PT_DBFS_6000);
        if (Constant.LISTEN_TEST_TYPE != 1)
            leftHearingThresholds = new SparseIntArray();
        if (Constant.LISTEN_TEST_TYPE != 0)
            rightHearingThresholds = new SparseIntArray();
        if (Constant.LISTEN_TEST_TYPE == 2) {
            listeneType = 1;
        }
    }

    /**
     * Step in the test sequence used for the top progress bar: 2 up to the last index for the
     * upward sweep, then 1 and 0 for the final low frequencies.
     */
    private int progress = 2;//进度
    private int currentPlayHzPosition = 2;//默认频率下标2
    private int currentPlayDbhlPosition = 4;//默认分贝下标4
    private int[] currentDbfs;//当前播放音频数组

    /**
     * Switches the earbuds to listening mode 0 and plays PT_HZ[currentPlayHzPosition] at the table
     * value for currentPlayDbhlPosition. isStart begins a new tone on the ear's channel; otherwise
     * only the frequency and/or volume of the running tone change. All three timers are cancelled
     * and the 3-second step timer restarted, so each call opens a fresh no-response window and
     * ends any 120-second timeout.
     */
    private void startPlayTone(boolean isStart, boolean changeHz, boolean changeDbfs) {
        BeeProManager.getInstance(context).getVendorClient().setListeningMode((byte) 0);
        int[] currentDbfs = ptDbfsList.get(currentPlayHzPosition);
        // countDownTimer reads this field to detect the top level.
        this.currentDbfs = currentDbfs;
        // A table can be shorter than the level index carried over from another frequency, so the
        // index is clamped to the last entry; e.g. index 9 on a 7-entry table becomes 6.
        if (currentPlayDbhlPosition > currentDbfs.length - 1) currentPlayDbhlPosition = currentDbfs.length - 1;
        mViewBinding.db.setText(Constant.PURE_TONE.PT_DBHL[currentPlayDbhlPosition] + "dB");
        mViewBinding.hz.setText(Constant.PURE_TONE.PT_HZ[currentPlayHzPosition] + "Hz");
        countDownTimer.cancel();
        countDownTimer2.cancel();
        countDownTimer3.cancel();
        if (isStart) {
            LogUtil.e("---测听 ", "start " + Constant.PURE_TONE.PT_HZ[currentPlayHzPosition] + " " + currentDbfs[currentPlayDbhlPosition]);
            HeadsetPureTonePlayer.getInstance().startPlay((byte) (Constant.LISTEN_TEST_TYPE == 2 ? listeneType : Constant.LISTEN_TEST_TYPE), Constant.PURE_TONE.PT_HZ[currentPlayHzPosition], currentDbfs[currentPlayDbhlPosition]);

        } else {
            if (changeHz) {
                LogUtil.e("---测听 ", "改频率 " + Constant.PURE_TONE.PT_HZ[currentPlayHzPosition] + " " + currentDbfs[currentPlayDbhlPosition]);
                HeadsetPureTonePlayer.getInstance().setPureToneFrequency(Constant.PURE_TONE.PT_HZ[currentPlayHzPosition]);
            }
            if (changeDbfs) {
                LogUtil.e("---测听 ", "改分贝 " + Constant.PURE_TONE.PT_HZ[currentPlayHzPosition] + " " + currentDbfs[currentPlayDbhlPosition]);
                HeadsetPureTonePlayer.getInstance().setPureToneVolume(currentDbfs[currentPlayDbhlPosition]);
            }
        }
        countDownTimer.start();
        LogUtil.e("---测听 ", " 开始播放 分贝下标 " + currentPlayDbhlPosition + " 赫兹下标 " + currentPlayHzPosition + " " + Constant.PURE_TONE.PT_HZ[currentPlayHzPosition] + " " + currentDbfs[currentPlayDbhlPosition]);
    }

    private boolean isShowNoisePop = false;//是否显示噪音弹框
    private boolean isSwitchEar = false;//是否切换耳朵
    private boolean isContinue = false;

    /**
     * Cancels every timer and stops the player on the LISTEN_TEST_TYPE channel.
     */
    private void stopPlayTone() {
        countDownTimer.cancel();
        countDownTimer2.cancel();
        countDownTimer3.cancel();
        HeadsetPureTonePlayer.getInstance().stopPlay((byte) Constant.LISTEN_TEST_TYPE);
        LogUtil.e("---测听 ", " 结束播放");
    }

    /**
     * Set to 2 when the current level was already heard once at this frequency, else 0.
     */
    private int currentHzSelectNum = 0;//当前频率听到次数
    /**
     * Number of index 2 retests since the last agreement; reaching 4 without agreement ends in the
     * support popup.
     */
    private int againTestNum = 0;//再测第几次
    /**
     * Comma-separated level indexes heard at the current frequency, e.g. ",4,3"; cleared when a
     * threshold is saved.
     */
    private StringBuffer selectStrings = new StringBuffer();
    /**
     * Time of the last timer-driven level step, used to skip a step less than 100 ms after the
     * previous one.
     */
    private long beforePlayTime;

    //3秒无响应则提高分贝
    CountDownTimer countDownTimer = new CountDownTimer(3000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Fires 3 seconds after the last startPlayTone with no release. Below the top index it
        // raises the level one step and restarts itself through startPlayTone; at the top it
        // leaves the tone playing and starts the 27-second timer, giving 30 seconds at maximum.
        @Override
        public void onFinish() {
            if (currentPlayDbhlPosition == currentDbfs.length - 1) {
                countDownTimer2.start();
            } else {
                if (System.currentTimeMillis() - beforePlayTime < 100) {
                    LogUtil.e("---测听 ", "间隔过短 不播放");
                    // When skipped, the timer is not restarted, so no further step follows until
                    // another startPlayTone.
                    return;
                }
                beforePlayTime = System.currentTimeMillis();
                currentPlayDbhlPosition = currentPlayDbhlPosition + 1;
                startPlayTone(false, false, true);
            }
        }
    };
    //最大分贝下持续无响应
    CountDownTimer countDownTimer2 = new CountDownTimer(27000, 27000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // After 27 more seconds at the top level: at frequency index 2 the support popup opens;
        // elsewhere the top level is added to the history and a synthetic release is dispatched,
        // which the touch handler treats as a repeat and saves as this frequency's threshold.
        @Override
        public void onFinish() {
            LogUtil.e("---测听 ", " 客服弹框");
            if (currentPlayHzPosition == 2) {
                servicePop.setType(1);
                showServicePop();
            } else {
                selectStrings.append("," + currentPlayDbhlPosition);
                MotionEvent motionEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
                mViewBinding.hear.dispatchTouchEvent(motionEvent);
                // MotionEvent.obtain hands out a pooled event, so it is recycled after dispatch.
                motionEvent.recycle();
            }
        }
    };
    //120秒后返回主页
    CountDownTimer countDownTimer3 = new CountDownTimer(120000, 120000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Started only by showServicePop for the wear prompt; if nothing cancels it within 120
        // seconds the app returns home. Any startPlayTone or stopPlayTone cancels it.
        @Override
        public void onFinish() {
            AppManager.getAppManager().returnToActivity(MainActivity.class, MainNewActivity.class);
        }
    };

    private void showServicePop() {
        // Playback stops before the popup opens; only type 2 (wear prompt) arms the 120-second
        // timeout.
        stopPlayTone();
        servicePop.setOnDialPopListener(onDialPopListener);
        servicePop.showPopupWindow();
        if (servicePop.getType() == 2)
            countDownTimer3.start();
    }

    ServicePop.onDialPopListener onDialPopListener = new ServicePop.onDialPopListener() {
        // Type 1 is the support popup: its action opens an email chooser and leaves the test. Type
        // 2 is the wear prompt: its action resumes the tone if the ear under test reports
        // listening mode on and no noise popup is up; otherwise it hides the popup for one second
        // and shows it again with playback stopped.
        @Override
        public void onDial() {
            if (servicePop.getType() == 1) {
                //发送邮件
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:support@mail.example"));
                startActivity(Intent.createChooser(data, getString(R.string.select_email)));
                AppManager.getAppManager().returnToActivity(MainActivity.class, MainNewActivity.class);
            } else {
                if (Constant.LISTEN_TEST_TYPE == 0 && Constant.IS_LISTENINGMODE_ON_LEFT ||
                        Constant.LISTEN_TEST_TYPE == 1 && Constant.IS_LISTENINGMODE_ON_RIGHT ||
                        Constant.LISTEN_TEST_TYPE == 2 && (listeneType == 0 ? Constant.IS_LISTENINGMODE_ON_LEFT : Constant.IS_LISTENINGMODE_ON_RIGHT)) {
                    servicePop.dismiss();
                    //如果弹出了噪音过高，不开始启动发声
                    if (isShowNoisePop) return;
                    startPlayTone(true, false, false);
                } else {
                    LogUtil.e("---禁止调节 ", "没佩戴 点击了");
                    servicePop.dismiss();
                    // The popup reappears after one second; this timer is not stored in a field,
                    // so the other timers' cancel calls do not stop it.
                    new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            servicePop.showPopupWindow();
                            stopPlayTone();
                        }
                    }.start();
                }
            }
        }

        @Override
        public void onCancel() {
            AppManager.getAppManager().returnToActivity(MainActivity.class, MainNewActivity.class);
        }
    };
}
