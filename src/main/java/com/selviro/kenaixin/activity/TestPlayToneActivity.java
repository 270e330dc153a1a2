/*
 * Plays a single test tone on the headset. The user enters a frequency and a level, and one button
 * switches between starting and stopping HeadsetPureTonePlayer playback; the isPlay flag records
 * which of the two the next tap does. Both calls pass the same type byte,
 * Constant.LISTEN_TEST_TYPE, and the tone is also stopped when the screen is destroyed.
 */
package com.selviro.kenaixin.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.realsil.sdk.audioconnect.hearingaid.hearing.HeadsetPureTonePlayer;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.databinding.ActivityTestPlayToneBinding;
import com.selviro.kenaixin.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestPlayToneActivity extends BaseActivity<BasePresenterI, ActivityTestPlayToneBinding> {
    /**
     * True from a successful startPlay until the next stop; decides whether a tap on tvPlay starts
     * or stops the tone.
     */
    private boolean isPlay = false;

    @Override
    public ActivityTestPlayToneBinding getViewBinding() {
        return ActivityTestPlayToneBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        mViewBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewBinding.tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlay) {
                    isPlay = false;
                    mViewBinding.tvPlay.setText("播放");
                    HeadsetPureTonePlayer.getInstance().stopPlay((byte) Constant.LISTEN_TEST_TYPE);
                } else {
                    // Both fields must be non-empty; otherwise a prompt toast is shown and nothing
                    // plays.
                    if (!TextUtils.isEmpty(mViewBinding.etHz.getText().toString()) && !TextUtils.isEmpty(mViewBinding.etDbf.getText().toString())) {
                        Pattern pattern = Pattern.compile("^[0-9]*$");
                        Matcher matcher = pattern.matcher(mViewBinding.etHz.getText().toString());
                        // Dashes are removed only for this check, so a negative level such as
                        // "-20" passes and is parsed with its sign; a misplaced dash, as in "2-0",
                        // also passes and fails in parseInt below.
                        Matcher matcher2 = pattern.matcher(mViewBinding.etDbf.getText().toString().replace("-", ""));
                        if (matcher.matches() && matcher2.matches()) {
                            // parseInt also throws for values outside the int range, such as
                            // 99999999999; the catch shows a toast and returns, so isPlay stays
                            // false.
                            try {
                                Log.e("---测听 ", Constant.LISTEN_TEST_TYPE + " " + Integer.parseInt(mViewBinding.etHz.getText().toString()) + " " + Integer.parseInt(mViewBinding.etDbf.getText().toString()));
                                HeadsetPureTonePlayer.getInstance().startPlay((byte) Constant.LISTEN_TEST_TYPE, Integer.parseInt(mViewBinding.etHz.getText().toString()), Integer.parseInt(mViewBinding.etDbf.getText().toString()));
                            } catch (NumberFormatException e) {
                                ToastUtil.showShort("请输入纯数字");
                                return;
                            }
                            // State and label change only after startPlay was reached without a
                            // parse error.
                            isPlay = true;
                            mViewBinding.tvPlay.setText("暂停");
                        } else {
                            ToastUtil.showShort("请输入纯数字");
                        }
                    } else
                        ToastUtil.showShort("请输入");

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tone when the screen goes away, whether or not isPlay is true.
        HeadsetPureTonePlayer.getInstance().stopPlay((byte) Constant.LISTEN_TEST_TYPE);
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String result) {

    }
}
