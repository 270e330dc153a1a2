/*
 * Runs one of several screens chosen by the "type" intent extra. Type 0 is a three-second
 * countdown that plays a tone on one ear; types 1 and 2 are a save form whose title is prefilled
 * with the current date; type 3 offers an "other" choice. In the countdown, the tone is stopped
 * when the timer ends. The SDK play-state listener then closes this screen and opens
 * ListenTestActivity, but only if the countdown completed. Save turns the threshold arrays of
 * TestResultActivity (type 1) or InputAudiogramActivity (type 2) into levels and a JSON payload.
 * It posts them through the presenter when a token exists, and the success callback adjusts the
 * "apply_audiogram" preference. Teardown stops the tone and restores listening mode 0x03 only when
 * the screen is left before the countdown ends.
 */
package com.selviro.kenaixin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HeadsetPureTonePlayer;
import com.realsil.sdk.bbpro.BeeProManager;
import com.selviro.kenaixin.Listener.SDKListener;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.contract.ListenerTestContract;
import com.selviro.kenaixin.databinding.ActivityListeneTestOtherBinding;
import com.selviro.kenaixin.presenter.ListenerTestPresenter;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.SparseIntArrayToJsonUtil;
import com.selviro.kenaixin.util.TimeStampSignUtil;
import com.selviro.kenaixin.widget.AppManager;

/**
 * 测听准备页面   倒计时--测听界面
 */
public class ListeneTestOtherActivity extends BaseActivity<ListenerTestPresenter, ActivityListeneTestOtherBinding>
        implements View.OnClickListener, ListenerTestContract.View {
    @Override
    public ActivityListeneTestOtherBinding getViewBinding() {
        return ActivityListeneTestOtherBinding.inflate(getLayoutInflater());
    }

    private int type;
    /**
     * Passed unchanged, as a string, into the save request.
     */
    private int dataType;
    /**
     * Stays true until the countdown finishes. It decides whether the play-state change moves on
     * to ListenTestActivity and whether teardown stops the tone and restores the listening mode.
     */
    private boolean isExit = true;
    /**
     * -1 means no tone was started; otherwise it holds the channel passed to startPlay, 0 or 1.
     */
    private int playChannel = -1;
    private ListenerTestPresenter listenerTestPresenter;

    @Override
    public ListenerTestPresenter getPresenter() {
        return listenerTestPresenter;
    }

    SDKListener.PlayStateChangeListener playStateChangeListener = new SDKListener.PlayStateChangeListener() {
        @Override
        public void playStateChange() {
            // The "other" path starts a tone while type is still 3, so its play-state change
            // returns result 1 and closes this screen instead of advancing.
            if (type == 3) {
                setResult(1);
                finish();
                return;
            }
            // Closes every instance of this screen. ListenTestActivity opens only after a
            // completed countdown.
            AppManager.getAppManager().finishActivity(ListeneTestOtherActivity.class);
            if (!isExit) {
                LogUtil.e("---测听准备 ", "成功 跳转");
                startActivity(ListenTestActivity.class);
            }
        }

        @Override
        public void interrupted() {
            // An interrupted playback unwinds to whichever home activity is on the stack.
            AppManager.getAppManager().returnToActivity(MainActivity.class, MainNewActivity.class);
        }
    };

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        dataType = getIntent().getIntExtra("dataType", 0);
        LogUtil.e("---当前选择 ", "" + Constant.LISTEN_TEST_TYPE);
        mViewBinding.tvTitle.setText(type == 2 ? R.string.input_audiogram
                : R.string.hearing_test);
        mViewBinding.llOver.setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
        mViewBinding.llSingle.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mViewBinding.llOther.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        if (type == 0) {
            mViewBinding.tvLeftOrRight.setText(getString(Constant.LISTEN_TEST_TYPE == 0
                    ? R.string.ready_to_start_left : R.string.ready_to_start_right));
            countDownTimer.start();
            SDKListener.getInstance().setPlayStateChangeListener(playStateChangeListener);
            // Both ears (2) starts on channel 1. Left (0) and right (1) pass through unchanged,
            // which matches the label, since it reads "right" for anything but 0.
            playChannel = Constant.LISTEN_TEST_TYPE == 2 ? 1 : Constant.LISTEN_TEST_TYPE;
            HeadsetPureTonePlayer.getInstance().startPlay((byte) playChannel, 1000, -70);
        } else if (type == 1 || type == 2) {
            // The title is the month name from translateMonth followed by " dd, yyyy HH:mm".
            String month = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("MM"));
            mViewBinding.etTitle.setText(TimeStampSignUtil.translateMonth(context,
                    Integer.parseInt(month)) + TimeUtils.getNowString(TimeUtils.getSafeDateFormat(" dd, yyyy HH:mm")));
        }

        mViewBinding.back.setOnClickListener(this);
        mViewBinding.other.setOnClickListener(this);
        mViewBinding.retest.setOnClickListener(this);
        mViewBinding.ok.setOnClickListener(this);

        // getPresenter returns null until this line runs.
        listenerTestPresenter = new ListenerTestPresenter(this);
        listenerTestPresenter.attachView(this, this);
    }

    /**
     * Three seconds with one-second ticks. The label is the whole seconds rounded up: 2990 ms
     * shows 3, and 990 ms shows 1.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mViewBinding.time.setText((millisUntilFinished / 1000 + 1) + "");
        }

        @Override
        public void onFinish() {
            // isExit is cleared before stopPlay, so a play-state change from this stop takes the
            // ListenTestActivity path, and teardown no longer stops the tone or resets the mode.
            isExit = false;
            HeadsetPureTonePlayer.getInstance().stopPlay((byte) playChannel);
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // For type 3, the caller gets result 1 with isOpenApt and isFinish both true;
                // other types finish with no result.
                isExit = true;
                if (type == 3) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("isOpenApt", true);
                    mIntent.putExtra("isFinish", true);

                    setResult(1, mIntent);
                }
                finish();
                break;
            case R.id.ok:
                Log.e("---测听 ", "点击保存");
                // An ear whose threshold array is null keeps its previous value in Constant.
                if (type == 1) {
                    if (TestResultActivity.sLeftEarHearingThreshold != null) {
                        Constant.LEFT_LEVEL = calculateLevel(TestResultActivity
                                .sLeftEarHearingThreshold);
                    }
                    if (TestResultActivity.sRightEarHearingThreshold != null) {
                        Constant.RIGHT_LEVEL = calculateLevel(TestResultActivity
                                .sRightEarHearingThreshold);
                    }
                } else if (type == 2) {
                    if (InputAudiogramActivity.sLeftEarHearingThreshold != null) {
                        Constant.LEFT_LEVEL = calculateLevel(InputAudiogramActivity
                                .sLeftEarHearingThreshold);
                    }
                    if (InputAudiogramActivity.sRightEarHearingThreshold != null) {
                        Constant.RIGHT_LEVEL = calculateLevel(InputAudiogramActivity
                                .sRightEarHearingThreshold);
                    }
                }
                // The request is sent only with a token. In type 1, a null ear is replaced by the
                // zero-filled six-frequency array. Type 2 passes the InputAudiogramActivity arrays
                // as they are. The payload is "[left,right]", and the right level is passed before
                // the left.
                if (!TextUtils.isEmpty(Address.TOKEN)) {
                    SparseIntArray leftSparseIntArray = new SparseIntArray();
                    leftSparseIntArray.put(250, 0);
                    leftSparseIntArray.put(500, 0);
                    leftSparseIntArray.put(1000, 0);
                    leftSparseIntArray.put(2000, 0);
                    leftSparseIntArray.put(4000, 0);
                    leftSparseIntArray.put(6000, 0);
                    SparseIntArray rightSparseIntArray = new SparseIntArray();
                    rightSparseIntArray.put(250, 0);
                    rightSparseIntArray.put(500, 0);
                    rightSparseIntArray.put(1000, 0);
                    rightSparseIntArray.put(2000, 0);
                    rightSparseIntArray.put(4000, 0);
                    rightSparseIntArray.put(6000, 0);
                    listenerTestPresenter.postSaveHearingRes(Constant.RIGHT_LEVEL,
                            Constant.LEFT_LEVEL, "[" + SparseIntArrayToJsonUtil.saveArrayPref2("left",
                                    type == 1 ? (TestResultActivity.sLeftEarHearingThreshold == null ? leftSparseIntArray
                                            : TestResultActivity.sLeftEarHearingThreshold) : InputAudiogramActivity.sLeftEarHearingThreshold)
                                    + "," + SparseIntArrayToJsonUtil.saveArrayPref2("right",
                                        type == 1 ? (TestResultActivity.sRightEarHearingThreshold == null ? rightSparseIntArray
                                                : TestResultActivity.sRightEarHearingThreshold) : InputAudiogramActivity.sRightEarHearingThreshold) + "]",
                            mViewBinding.etTitle.getText().toString(),
                            type + "", dataType + "");
                }
                // Type 1 then shows TestResultActivity. Every type finishes this screen, whether
                // or not the save request was sent.
                if (type == 1) {
                    Log.e("---测听 ", "点击跳转");
                    startActivity(TestResultActivity.class);
                }
                finish();

                break;
            // Switches to the single-ear layout and always starts on the left, channel 0. type
            // stays 3, so the listener's type 3 branch handles the play-state change.
            case R.id.other:
                mViewBinding.llOther.setVisibility(View.GONE);
                mViewBinding.llSingle.setVisibility(View.VISIBLE);
                mViewBinding.tvLeftOrRight.setText(getString(R.string.ready_to_start_left));
                countDownTimer.start();
                SDKListener.getInstance().setPlayStateChangeListener(playStateChangeListener);
                playChannel = 0;
                HeadsetPureTonePlayer.getInstance().startPlay((byte) (0), 1000, -70);
                break;
            // Returns result 1 with isOpenApt false and opens a new instance with no "type" extra.
            // The new instance runs the type 0 countdown for both ears, which starts on channel 1.
            case R.id.retest:
                Intent mIntent = new Intent();
                mIntent.putExtra("isOpenApt", false);
                mIntent.putExtra("isFinish", true);
                setResult(1, mIntent);
                this.finish();
                Constant.LISTEN_TEST_TYPE = 2;
                startActivity(ListeneTestOtherActivity.class);
                break;
        }
    }

    private int hzLevel = 0;

    /**
     * Averages the thresholds at 500, 1000, 2000 and 4000 with integer division; a missing key
     * counts as 0 through SparseIntArray.get. The average becomes a level: below 26 is 1, below 41
     * is 2, below 61 is 3, and anything else is 4. For example, 20, 30, 40 and 50 give 140/4 = 35,
     * which is level 2. The 250 and 6000 entries are ignored.
     */
    private int calculateLevel(SparseIntArray sparseIntArray) {
        hzLevel = 0;
        hzLevel = hzLevel + sparseIntArray.get(500);
        hzLevel = hzLevel + sparseIntArray.get(1000);
        hzLevel = hzLevel + sparseIntArray.get(2000);
        hzLevel = hzLevel + sparseIntArray.get(4000);
        hzLevel = hzLevel / 4;
        if (hzLevel < 26) {
            hzLevel = 1;
        } else if (hzLevel < 41) {
            hzLevel = 2;
        } else if (hzLevel < 61) {
            hzLevel = 3;
        } else {
            hzLevel = 4;
        }
        return hzLevel;
    }

    @Override
    public void postSaveHearingResSucc() {
        // A saved test goes on top of the history, so an applied record's index moves down by
        // one; "nothing applied" (-2, -1) stays.
        if (type == 1) {
            // The default -2 is returned when the key was never stored, so it counts as "nothing
            // applied".
            int hearingAudiogramNum = new SharePreferencesUtil().
                    getInt(context, "apply_audiogram", -2);
            if (hearingAudiogramNum >= 0) {
                new SharePreferencesUtil().putInt(context, "apply_audiogram", hearingAudiogramNum + 1);
            }
        } else if (type == 2) {
            // Home is three screens back while this one is open, two once it has closed.
            new SharePreferencesUtil().putInt(context, "apply_audiogram", 0);
            // Index 0 is the record just saved. Any home screen that is not a MainNewActivity is
            // cast to MainActivity.
            Activity home = AppManager.getAppManager().preActivity(isDestroyed() ? 2 : 3);
            if (home instanceof MainNewActivity) ((MainNewActivity) home).startMainActivity();
            else ((MainActivity) home).startMainActivity();
        }
    }

    @Override
    public void postgetHearingDataSucc(HistoricalAudiogramBean historicalAudiogramBean) {

    }

    @Override
    public void postDelHearingSucc() {

    }

    @Override
    public void postUpdateHearingSucc() {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void showContentView() {
    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs only if a tone was started and the countdown did not complete, for example after
        // back is pressed mid-countdown. It stops the tone and sets listening mode 0x03, undoing
        // the 0x00 sent before this screen opened.
        if (playChannel >= 0 && isExit) {
            HeadsetPureTonePlayer.getInstance().stopPlay((byte) playChannel);
            BeeProManager.getInstance(context).getVendorClient().setListeningMode((byte) 0x03);
        }
    }

    /**
     * Mirrors the back button: it marks the screen as exiting and gives type 3 the same result
     * intent.
     */
    @Override
    public void onBackPressedEvent() {
        super.onBackPressedEvent();
        isExit = true;
        if (type == 3) {
            Intent mIntent = new Intent();
            mIntent.putExtra("isOpenApt", true);
            mIntent.putExtra("isFinish", true);

            setResult(1, mIntent);
        }
    }
}
