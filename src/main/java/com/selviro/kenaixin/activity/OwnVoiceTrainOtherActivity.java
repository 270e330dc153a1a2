/*
 * Shows a three-second countdown before own-voice recording. countDownTimer, started in initData,
 * writes the remaining whole seconds to the time view on each tick. When it ends, it finishes this
 * activity and opens OwnVoiceRecordActivity. The back button finishes early, and
 * unRegisterSomething cancels the timer so onFinish cannot launch recording after that hook has
 * run. A ListenerTestPresenter is created and attached in initData.
 */
package com.selviro.kenaixin.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.contract.ListenerTestContract;
import com.selviro.kenaixin.databinding.ActivityOwnvoiceTrainingOtherBinding;
import com.selviro.kenaixin.presenter.ListenerTestPresenter;

//选择自己音频优化其他音频
public class OwnVoiceTrainOtherActivity extends BaseActivity<ListenerTestPresenter, ActivityOwnvoiceTrainingOtherBinding>
        implements View.OnClickListener, ListenerTestContract.View {
    private boolean isExit = true;
    private ListenerTestPresenter listenerTestPresenter;

    @Override
    public ActivityOwnvoiceTrainingOtherBinding getViewBinding() {
        return ActivityOwnvoiceTrainingOtherBinding.inflate(getLayoutInflater());
    }

    @Override
    public ListenerTestPresenter getPresenter() {
        return listenerTestPresenter;
    }

    @Override
    protected void initData() {
        countDownTimer.start();
        mViewBinding.back.setOnClickListener(this);
        mViewBinding.ok.setOnClickListener(this);
        listenerTestPresenter = new ListenerTestPresenter(this);
        listenerTestPresenter.attachView(this, this);
    }


    @Override
    public void showContentView() {


    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.back) {
            isExit = true;
            this.finish();
        }
    }

    /**
     * Built with the activity but started only from initData; it runs 3000 ms in total with a tick
     * every 1000 ms.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Adds 1 so the display counts 3, 2, 1 rather than 2, 1, 0: about 2990 ms left gives 2
            // + 1 = 3, and about 990 ms gives 0 + 1 = 1.
            mViewBinding.time.setText(millisUntilFinished / 1000 + 1 + "");
        }

        @Override
        public void onFinish() {
            // This countdown screen is removed from the back stack as the record screen opens, so
            // going back from recording does not return here.
            finish();
            startActivity(OwnVoiceRecordActivity.class);
        }
    };


    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressedEvent() {
        super.onBackPressedEvent();
        isExit = true;
    }

    @Override
    public void postDelHearingSucc() {

    }

    @Override
    public void postSaveHearingResSucc() {

    }

    @Override
    public void postgetHearingDataSucc(HistoricalAudiogramBean treatmentHistoryBean) {

    }

    @Override
    public void postUpdateHearingSucc() {

    }
}
