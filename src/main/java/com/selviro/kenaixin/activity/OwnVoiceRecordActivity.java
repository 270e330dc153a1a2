/*
 * Drives a fixed seven-second recording screen. A CountDownTimer shows elapsed time as whole
 * seconds plus hundredths and, when it finishes, restyles the ok button. Over the same seven
 * seconds, a ValueAnimator scrolls a horizontal view across the audio image. Both are started from
 * initData and both are cancelled in onDestroy, so their callbacks stop touching views once the
 * activity is gone.
 */
package com.selviro.kenaixin.activity;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.view.animation.LinearInterpolator;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityOwnvoiceRecordBinding;

public class OwnVoiceRecordActivity extends BaseActivity<BasePresenterI, ActivityOwnvoiceRecordBinding> {
    private CountDownTimer countDownTimer;
    /**
     * Equal to the 7000 ms countdown, so the scroll ends when the timer does.
     */
    private int scrollDuration = 7000;
    /**
     * Taken from the image view's layout params, so it is the width declared for the view rather
     * than a measured one.
     */
    private int imageWidth;
    private ValueAnimator animator;

    @Override
    public ActivityOwnvoiceRecordBinding getViewBinding() {
        return ActivityOwnvoiceRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // 7秒倒计时，每10毫秒更新
        startCountdown(7000);

        mViewBinding.back.setOnClickListener(view -> {
            finish();
        });

        //动画滚动音频
        imageWidth = mViewBinding.imageView.getLayoutParams().width;
        // 启动滚动
        mViewBinding.horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the scroll view runs this after the view's already queued work, so
                // scrollTo acts on content that has been laid out.
                startScrolling();
            }
        });
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String msg) {

    }

    private void startScrolling() {
        // Scrolls from 0 to four image widths. Example: with imageWidth 300 the view moves
        // linearly to x=1200 over 7000 ms, about 0.17 px per ms.
        animator = ValueAnimator.ofInt(0, imageWidth * 4);
        animator.setDuration(scrollDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int scrollX = (int) animation.getAnimatedValue();
                mViewBinding.horizontalScrollView.scrollTo(scrollX, 0);
            }
        });
        animator.start();
    }


    private void startCountdown(long duration) {
        countDownTimer = new CountDownTimer(duration, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 将剩余时间转换为秒并更新 TextView
                int secondsRemaining = (int) (millisUntilFinished / 1000);
                // Hundredths count up rather than down. Example: with 4350 ms left,
                // secondsRemaining is 4 and this gives 99 - 35 = 64, so the display reads 00:02.64
                // (about 2.65 s elapsed).
                int mmSeconds = (int) (99 - (millisUntilFinished % 1000) / 10);
                StringBuilder timeString = new StringBuilder();
                timeString.append(String.format(".%02d", mmSeconds));
                // For a 7000 ms timer, 6 - secondsRemaining stays within 0 to 6, so the
                // single-digit "00:0" prefix covers every tick; the final 00:07 is written in
                // onFinish.
                String time = "00:0" + String.format("%d", (6 - secondsRemaining));

                mViewBinding.tvMills.setText(time);
                mViewBinding.tvMms.setText(timeString);
            }

            @Override
            public void onFinish() {
                mViewBinding.tvMills.setText("00:07");
                mViewBinding.tvMms.setText(".00");
                mViewBinding.ok.setTextColor(getColor(R.color.white));
                mViewBinding.ok.setBackground(getDrawable(R.drawable.shape_radius_36_2aace6));
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }
}
