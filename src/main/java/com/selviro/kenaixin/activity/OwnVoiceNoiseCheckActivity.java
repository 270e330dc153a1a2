/*
 * Checks ambient noise before the own-voice flow. AudioRecordUtils readings pass through
 * noiseListener into a Message, and the handler applies them on the main thread. A reading above
 * 60 shows "Too noisy!", switches to the error PAG clip and deselects proceed. A reading of 60 or
 * less shows "Quietly", restores the normal clip and selects proceed. onClick reads that selected
 * flag to decide whether to open OwnVoiceTrainOtherActivity. Recording starts in initData and
 * pauses in onStop.
 */
package com.selviro.kenaixin.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.databinding.ActivityOwnvoiceNoiseCheckBinding;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.widget.AudioRecordUtils;

import org.libpag.PAGFile;

//自己的声音环境噪音检测
public class OwnVoiceNoiseCheckActivity extends BaseActivity<BasePresenterI, ActivityOwnvoiceNoiseCheckBinding> implements View.OnClickListener {
    private AudioRecordUtils audioRecordDemo;
    /**
     * 0 means the normal clip is showing and 1 means the error clip is; this lets the handler
     * replace the composition only when the state flips.
     */
    private int volumeState = 0;
    private PAGFile pagFileError, pagFileNormal;

    @Override
    public ActivityOwnvoiceNoiseCheckBinding getViewBinding() {
        return ActivityOwnvoiceNoiseCheckBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        if (null == audioRecordDemo) {
            audioRecordDemo = new AudioRecordUtils(context);
        }
        audioRecordDemo.setNoiseListener(noiseListener);
        audioRecordDemo.startRecord();

        mViewBinding.back.setOnClickListener(this);
        mViewBinding.proceed.setOnClickListener(this);

        pagFileError = PAGFile.Load(getAssets(), "xinhao3.pag");
        pagFileNormal = PAGFile.Load(getAssets(), "xinhao2.pag");
        mViewBinding.pag.setComposition(pagFileNormal);
        // A repeat count of 0 makes the PAG view loop indefinitely, so each swapped-in clip keeps
        // playing until the next threshold crossing.
        mViewBinding.pag.setRepeatCount(0);
        mViewBinding.pag.play();
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recording was paused in onStop; start it again so readings refresh the proceed state.
        audioRecordDemo.startRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("---打印7 ", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("---打印8 ", "onStop");
        // While paused, no readings reach the handler, so the tip text and proceed state keep
        // their last values until recording restarts.
        audioRecordDemo.pauseRecord();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.proceed) {
            // A tap does nothing unless the latest non-negative reading was 60 or less, because
            // only that branch selects proceed.
            if (!mViewBinding.proceed.isSelected()) {
                return;
            }
            startActivity(OwnVoiceTrainOtherActivity.class);
            finish();
        }
    }

    /**
     * Only packages the value as arg1 of a what=0 message; all view changes wait for the handler
     * on the main thread.
     */
    AudioRecordUtils.NoiseListener noiseListener = new AudioRecordUtils.NoiseListener() {
        @Override
        public void noiseListener(int volume) {
            LogUtil.e("---噪音 ", "" + volume);
            Message message = new Message();
            message.what = 0;
            message.arg1 = volume;
            handler.sendMessage(message);
        }
    };

    /**
     * Handler接收分贝值处理
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int volume = msg.arg1;
                    // Negative readings are ignored entirely, leaving the displayed value, tip and
                    // proceed state unchanged.
                    if (volume < 0) {
                        return;
                    }
                    // Example: a reading of 45 is shown as "45dB" and, being 60 or less, takes the
                    // else branch, showing "Quietly" and enabling proceed.
                    mViewBinding.result.setText(String.valueOf(msg.arg1) + "dB");
                    if (volume > 60) {
                        // The composition is replaced only on the 0-to-1 transition, so a run of
                        // noisy readings does not set the error clip again on each reading.
                        if (volumeState == 0) {
                            volumeState = 1;
                            mViewBinding.pag.setComposition(pagFileError);
                        }
                        mViewBinding.resultTip.setText("Too noisy!");
                        mViewBinding.proceed.setSelected(false);
                        mViewBinding.proceed.setTextColor(getResources().getColor(R.color.color_1E1E1E));
                    } else {
                        if (volumeState == 1) {
                            volumeState = 0;
                            mViewBinding.pag.setComposition(pagFileNormal);
                        }
                        mViewBinding.resultTip.setText("Quietly");
                        mViewBinding.proceed.setSelected(true);
                        mViewBinding.proceed.setTextColor(Color.WHITE);
                    }
                    break;
                default:
                    break;

            }
        }
    };
}
