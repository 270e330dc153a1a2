/*
 * Measures the ambient sound level by recording from the microphone with MediaRecorder into a
 * temporary AMR file and sampling the recorder's peak amplitude every UPDATE_INTERVAL ms.
 * startMeasure sets up and starts the recorder. sampleNoise then turns each peak into 20 times its
 * log10, appends it to noiseValues, reports it through the callback and reposts itself on the
 * Handler. getCurrentNoise averages the values gathered so far; stopMeasure stops the recorder,
 * cancels pending samples, deletes the file and returns the average.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个类调用系统MediaRecorder，来测量当前环境噪声的分贝值。 返回的为dB(db)键值。
 */
public class SoundMeter {
    public static final String TAG = "SoundMeter";

    /**
     * Delay in ms between samples.
     */
    public static final int UPDATE_INTERVAL = 300;

    // 测试结束时间限制, 超过600s就会自动停止测试
    public static final int MAX_DURATION = 1000 * 60 * 10;
    public static final int AUDIO_SOURCE_MIC = 1;
    public MediaRecorder recorder;
    public File outputFile = null;
    // save the noise amplitude statistics of current measurement
    public List<Integer> noiseValues;
    // the callback interface of the current returned noise value
    public onNoiseValueUpdateCallback noiseCallback;
    // postponed execution
    public final Handler handler = new Handler();
    /**
     * Starts at STATE_IDLE and is set to STATE_STARTED only after the recorder has started.
     */
    @SoundMeterState
    public int state = STATE_IDLE;

    /**
     * stop recording
     *
     * @return Average measurement results
     */
    public synchronized int stopMeasure() {
        Log.w(TAG, "stop measure");
        // Returns 0 when no measurement is running, the same value as an empty measurement.
        if (recorder == null || state != STATE_STARTED) {
            return 0;
        }
        recorder.stop();
        recorder.reset();
        recorder.release();
        recorder = null;

        long stopTime = System.currentTimeMillis();
        // Cancels the pending sampleNoise repost; recorder is already null, so a sample that still
        // runs adds nothing.
        handler.removeCallbacksAndMessages(null);
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
        state = STATE_STOPPED;
        int dbAvg = 0;
        if (noiseValues.size() > 0) {
            for (int db : noiseValues)
                dbAvg += db;
            // Integer division truncates: values 60, 61 and 61 sum to 182 and give 60.
            dbAvg /= noiseValues.size();
            Log.i(TAG, "dbAvg: " + dbAvg);
            return dbAvg;
        }
        Log.e(TAG, "db value size is 0");
        return dbAvg;
    }

    /**
     * calculate the average of the noise values measured so far
     *
     * @return Average measurement results
     */
    public synchronized int getCurrentNoise() {
        int dbAvg = 0;
        if (noiseValues == null || noiseValues.size() == 0) {
            return dbAvg;
        }
        // this list may be modified by another thread
        int size = noiseValues.size();
        // Copies only the first size entries read above, so the sum and the divisor match even if
        // sampleNoise appends meanwhile.
        List<Integer> tmpList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            tmpList.add(noiseValues.get(i));
        }
        for (int db : tmpList)
            dbAvg += db;
        dbAvg /= size;
        Log.i(TAG, "calculate tmp dbAvg: " + dbAvg);

        return dbAvg;
    }

    @SoundMeterState
    public int getCurrentState() {
        return state;
    }

    public SoundMeter() {
    }

    /**
     * start recording
     */
    public synchronized void startMeasure(Context context) {
        Log.w(TAG, "start measure");
        if (context == null) {
            Log.e(TAG, "start fail, input context is null");
            return;
        }
        if (state == STATE_STARTED) {
            Log.w(TAG, "sound meter already started");
            return;
        }
        // After a stop or a failed start the recorder is null, so each such start makes a fresh
        // one.
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        if (noiseValues == null) {
            noiseValues = new ArrayList<>();
        }
        noiseValues.clear();
        String rootPath = context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        String mPathName = rootPath + File.separator + "tmp.amr";
        outputFile = new File(mPathName);
        if (outputFile.exists()) {
            outputFile.delete();
        }
        try {
            recorder.setAudioSource(AUDIO_SOURCE_MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mPathName);
            recorder.setMaxDuration(MAX_DURATION);
            recorder.prepare();
            recorder.start();

            // The first sample is taken immediately, then one every UPDATE_INTERVAL ms.
            sampleNoise();
            state = STATE_STARTED;
            Log.i(TAG, "sound meter has started");
        } catch (Exception e) {
            Log.e(TAG, "call start record fail!" + e.getMessage());
            // On failure the recorder is released and state is left unchanged, so a later call can
            // try again.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    public void setNoiseValueUpdateCallback(onNoiseValueUpdateCallback noiseCallback) {
        this.noiseCallback = noiseCallback;
    }

    /**
     * Runs on the thread whose Looper the no-argument Handler bound to when this object was
     * created, and it is not synchronized.
     */
    public final void sampleNoise() {
        if (recorder != null) {
            int maxAmplitude = recorder.getMaxAmplitude();
            int diffAmplitude = 0;
            // Amplitudes of 0 and 1 record 0, which keeps log10(0) from giving negative infinity;
            // an amplitude of 1000 gives 20 * 3 = 60.
            if (maxAmplitude > 1) {
                diffAmplitude = (int) (20 * Math.log10((double) (maxAmplitude)));
            }
            noiseValues.add(diffAmplitude);
            if (noiseCallback != null) {
                noiseCallback.onUpdateNoiseValue(diffAmplitude);
            }
            // sample again after UPDATE_INTERVAL
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sampleNoise();
                }
            }, UPDATE_INTERVAL);
        }
    }

    /**
     * Get the current noise value update callback interface
     */
    public interface onNoiseValueUpdateCallback {
        /**
         * Callback current noise value
         *
         * @param value current noise value
         */
        void onUpdateNoiseValue(int value);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SoundMeterState {
    }

    /**
     * startMeasure only refuses STATE_STARTED, so a meter can be restarted from idle or stopped.
     */
    public static final int STATE_IDLE = -1;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTED = 1;
}
