/*
 * Lets the user choose which ear to test, then starts the test flow. The choice is written to the
 * shared static Constant.LISTEN_TEST_TYPE, which the countdown screen reads: 0 is left, 1 is right
 * and 2 is both, with 2 as the default. Start checks that no music is playing and then shows a
 * nickname popup. The popup's OK sets the device listening mode and opens
 * ListeneTestOtherActivity. A hearing-aid model callback registered in initData handles the result
 * of the test-parameter setup: on success it moves on to ListenTestActivity, and on failure it
 * closes this screen with a toast. The callback is unregistered, and pending posts are cleared, in
 * unRegisterSomething.
 */
package com.selviro.kenaixin.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Toast;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelCallback;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.databinding.ActivityListenTestSelectBinding;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.ToastUtil;
import com.selviro.kenaixin.widget.AppManager;
import com.selviro.kenaixin.widget.NicknamesPop;

/**
 * 测听预备
 */
public class ListenTestSelectActivity extends BaseActivity<BasePresenterI, ActivityListenTestSelectBinding> implements View.OnClickListener {
    @Override
    public ActivityListenTestSelectBinding getViewBinding() {
        return ActivityListenTestSelectBinding.inflate(getLayoutInflater());
    }

    private NicknamesPop nicknamesPop;
    private Handler mUiHandler;


    @Override
    protected void initData() {
        // The failure branch of the callback posts to this main-looper handler, so its finish and
        // Toast run on the UI thread whichever thread the SDK calls back on.
        mUiHandler = new Handler(Looper.getMainLooper());
        // The highlighted button and the stored type must agree, so the binaural button is
        // preselected together with type 2.
        mViewBinding.binaural.setSelected(true);
        Constant.LISTEN_TEST_TYPE = 2;
        // Paired with the unregisterCallback in unRegisterSomething.
        HearingAidModelClient.getInstance().registerCallback(mHearingAidModelCallback);

        mViewBinding.back.setOnClickListener(this);
        mViewBinding.binaural.setOnClickListener(this);
        mViewBinding.left.setOnClickListener(this);
        mViewBinding.right.setOnClickListener(this);
        mViewBinding.start.setOnClickListener(this);
        mViewBinding.startTest.setOnClickListener(this);
    }

    HearingAidModelCallback mHearingAidModelCallback = new HearingAidModelCallback() {
        @Override
        public void onInitHearingAssessmentParam(boolean result,
                                                 SparseIntArray hearingLevelDbHlLeft,
                                                 SparseIntArray hearingLevelDbHlRight,
                                                 short test_mode,
                                                 short test_sound_type) {
            // On success it closes any open countdown screen, opens ListenTestActivity and
            // finishes this screen. This branch calls startActivity directly rather than through
            // mUiHandler.
            if (result) {
                AppManager.getAppManager().finishActivity(ListeneTestOtherActivity.class);
                LogUtil.e("---测听准备 ", "成功 跳转");
                startActivity(ListenTestActivity.class);
                ListenTestSelectActivity.this.finish();
            } else {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ListenTestSelectActivity.this.finish();
                        LogUtil.e("---测听准备 ", "失败");
                        Toast.makeText(getApplicationContext(), "init hearing test param fail", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };

    @Override
    public void showDataError(String msg) {
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.binaural:
            case R.id.left:
            case R.id.right:
                checkType(view);
                break;
            // While AudioManager reports active music, the button only shows a hint. Otherwise the
            // popup opens, and the flow continues in okListener.
            case R.id.start:
                //检查当前是否播放音乐
                boolean b = checkMusicPlay(ListenTestSelectActivity.this);
                if (b) {
                    ToastUtil.showShort(R.string.music_hint);
                    return;
                }
                nicknamesPop = new NicknamesPop(context);
                nicknamesPop.setPopOKListener(okListener);
                nicknamesPop.showPopupWindow();
                break;
            case R.id.start_test:
                startActivity(TestPlayToneActivity.class);
                break;
        }
    }

    /**
     * Clears all three selections first so that only the tapped button stays highlighted. The id
     * then maps to a type: binaural gives 2, left gives 0, and any other id (right) gives 1.
     */
    private void checkType(View view) {
        mViewBinding.binaural.setSelected(false);
        mViewBinding.left.setSelected(false);
        mViewBinding.right.setSelected(false);
        view.setSelected(true);
        int type = 2; // 0:left 1:right 2:dual
        if (view.getId() == R.id.binaural) {
            type = 2;
        } else if (view.getId() == R.id.left) {
            type = 0;
        } else {
            type = 1;
        }
        Constant.LISTEN_TEST_TYPE = type;
    }

    /**
     * Dismisses the popup and sends listening mode 0x00 to the device. It opens the countdown
     * screen with no "type" extra, so that screen reads type 0 and runs its single-ear countdown.
     * The check skips the launch when the top activity's local class name, such as
     * "activity.ListeneTestOtherActivity", is a substring of that class's full name, which keeps a
     * second copy from being stacked.
     */
    NicknamesPop.PopOKListener okListener = new NicknamesPop.PopOKListener() {
        @Override
        public void ok() {
            nicknamesPop.dismiss();
            BeeProManager.getInstance(context).getVendorClient().setListeningMode((byte) 0x00);
            LogUtil.e("---测听准备 ", AppManager.getAppManager().currentActivity().getLocalClassName() + " " + ListeneTestOtherActivity.class.getName());
            //判断界面是否在
            if (!ListeneTestOtherActivity.class.getName().contains(AppManager.getAppManager().currentActivity().getLocalClassName())) {
                startActivity(ListeneTestOtherActivity.class);
            }
        }
    };

    //检测是否在播放音频
    private boolean checkMusicPlay(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //返回值为true则表示在播放音乐
        boolean isMusicActive = am.isMusicActive();
        return isMusicActive;
    }


    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething();
        // Drops any failure runnable still queued, so it cannot finish this screen or show a toast
        // after teardown.
        mUiHandler.removeCallbacksAndMessages(null);
        HearingAidModelClient.getInstance().unregisterCallback(mHearingAidModelCallback);
    }


}
