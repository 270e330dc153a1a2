/*
 * Samples the microphone as 16 kHz stereo 16-bit PCM on an AsyncTask and turns each buffer into a
 * loudness figure in decibels. Every sixth figure goes to a NoiseListener. startRecord raises the
 * volatile isRecord flag and launches a task, and pauseRecord lowers it, which ends the read loop
 * and releases the recorder. The AudioRecord field is shared with the task, which rebuilds it
 * whenever an earlier run left it null.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import com.selviro.kenaixin.util.LogUtil;

public class AudioRecordUtils {
    private AudioRecord audioRecord;


    /**
     * 输入设备类型：默认麦克风
     */
    private final int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * 采样率：默认16000
     */
    private final int sampleRateInHz = 16000;
    /**
     * 通道配置：默认双通道
     */
    private final int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    /**
     * 返回的音频数据格式：默认16 Bit
     */
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 所需的缓冲区大小
     */
    private int inBufSize = 0;

    /**
     * Volatile because the caller's thread writes it and the background read loop polls it.
     */
    private volatile boolean isRecord = false;

    public AudioRecordUtils(Context context) {
        initAudioRecord();
    }

    /**
     * 初始化
     */
    private void initAudioRecord() {
        LogUtil.e("---初始化 ", "");
        // The minimum buffer size reported by AudioRecord is used both to create the recorder and
        // as the sample count of each read.
        inBufSize = AudioRecord.getMinBufferSize(
                sampleRateInHz,
                channelConfig,
                audioFormat
        );
        audioRecord = new AudioRecord(
                audioSource,
                sampleRateInHz,
                channelConfig,
                audioFormat,
                inBufSize
        );
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        LogUtil.e("---开始录音 ", "");
        isRecord = true;
        new AudioRecordTask().execute();
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        LogUtil.e("---暂停录音 ", "");
        isRecord = false;
    }

    class AudioRecordTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            if (audioRecord == null) {
                initAudioRecord();
            }
            int readSize = inBufSize;
            short[] audioData = new short[readSize];
            LogUtil.e("---实预计读取长度 ", "" + readSize);
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // If startRecording threw or capture did not begin, the recorder is released and
            // nulled, so the next startRecord creates a fresh one.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.release();
                audioRecord = null;
                return null;
            }
            int temp = 0;
            while (isRecord) {
                int realSize = audioRecord.read(audioData, 0, inBufSize);
                LogUtil.e("---实际读取长度 ", "" + realSize);
                // Reads that return zero or a negative error code are skipped and do not count
                // toward the report interval.
                if (realSize <= 0) {
                    continue;
                }

                long v = 0;
                // 将 buffer 内容取出

                for (int i = 0; i < realSize; i++) {
                    v += audioData[i] * audioData[i];
                }
                LogUtil.e("---平方和 ", "" + v);
                // 平方和除以数据总长度，得到音量大小。
                double mean = v / (double) realSize;
                LogUtil.e("---音量大小1 ", "" + mean);
                double volume = 10 * Math.log10(mean);
                LogUtil.e("---音量大小2 ", "" + volume);

                temp++;
                // 增加耗时操作，不让其立刻更新
                if (temp > 5) {
                    Log.e("---更新一次 ", "");
                    if (noiseListener != null) {
                        // Runs on the task's background thread, so a listener that touches views
                        // has to move that work to the main thread itself.
                        noiseListener.noiseListener((int) volume);
                    }

                    temp = 0;
                }
            }
            try {
                LogUtil.e("---停止录制 ", "");
                audioRecord.stop();
                audioRecord.release();//释放资源
                audioRecord = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public NoiseListener noiseListener;

    public interface NoiseListener {
        void noiseListener(int d);
    }

    public void setNoiseListener(NoiseListener noiseListener) {
        this.noiseListener = noiseListener;
    }
}
