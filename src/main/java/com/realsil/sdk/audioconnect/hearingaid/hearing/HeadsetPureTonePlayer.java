/*
 * Plays a pure tone on a headset through the HearingAidModelClient singleton and reports progress
 * to one optional listener. startPlay, only from the stopped state, stores channel, frequency,
 * volume and timeout, registers the model callback, then sends the start request. A successful
 * start report sets the state to started and schedules applyPureToneParams every 500 ms on a
 * single-thread executor, which resends the stored values. stopPlay shuts the executor down and
 * sends the stop request only while started. A stop report or an interruption then resets the
 * state and unregisters the callback. Frequency or volume set between ticks go out on the next
 * resend.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelCallback;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeadsetPureTonePlayer {

    /**
     * Values of mCurrentPlayState, also returned by getCurrentPlayState.
     */
    public static final int PLAY_STATE_STARTED = 1;
    public static final int PLAY_STATE_STOPPED = 0;

    /**
     * Upper bound applied by setPureToneVolume while the limit is enabled, so accepted volumes run
     * from -144 to -40 inclusive.
     */
    public static final int PURE_TONE_MAX_VALUE = -40;

    public static final int PURE_TONE_MIN_VALUE = -144;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile HeadsetPureTonePlayer instance;

    /**
     * Set to started only by a successful start report, and back to stopped by a successful stop
     * report or an interruption.
     */
    public int mCurrentPlayState = PLAY_STATE_STOPPED;
    /**
     * On by default; when false, setPureToneVolume stores any volume unchanged.
     */
    public boolean mEnablePureToneVolumeLimit = true;

    public OnPlaybackStateChangeCallback mPlaybackCallback;

    /**
     * Last parameters given to startPlay or the setters; applyPureToneParams reads them on the
     * executor thread at each tick.
     */
    public byte mChannel;
    public int mFrequency;
    public int mVolume;
    public int mTimeout;

    public ScheduledExecutorService mExecutor;//创建哦capacity为1的执行器

    /**
     * Registered by startPlay just before the start request. It unregisters itself when a
     * successful stop report or an interruption arrives.
     */
    public HearingAidModelCallback mHearingAidModelCallback = new HearingAidModelCallback() {

        @Override
        public void onHearingTestInterruptedReport(byte reason) {
            super.onHearingTestInterruptedReport(reason);
            ZLogger.e("hearing test interrupted by headset, code: " + reason);

            // After this, reports no longer reach the player until the next startPlay registers
            // the callback again.
            HearingAidModelClient.getInstance().unregisterCallback(this);

            mCurrentPlayState = PLAY_STATE_STOPPED;
            // Ends the periodic resend, because no stopPlay call comes before this state change.
            shutdownExecutor();
            if (mPlaybackCallback != null) {
                mPlaybackCallback.onHearingTestInterrupted(reason);
            }
        }

        @Override
        public void onStartPlayPureToneReport(boolean success) {
            super.onStartPlayPureToneReport(success);
            if (success) {
                mCurrentPlayState = PLAY_STATE_STARTED;
                ZLogger.i("start pure tone play success");

                // Holds the same monitor as startPlay, stopPlay and shutdownExecutor. If stopPlay
                // already cleared the executor before this report, the null branch only logs and
                // no task is scheduled.
                synchronized (HeadsetPureTonePlayer.this) {
                    if (mExecutor != null) {
                        if (!mExecutor.isShutdown()) {
                            // Initial delay 0 sends the parameters at once, then every 500 ms
                            // until the executor is shut down.
                            mExecutor.scheduleAtFixedRate(new Runnable() {

                                @Override
                                public void run() {
                                    applyPureToneParams();
                                }
                            }, 0L, 500L, TimeUnit.MILLISECONDS);
                        } else {
                            ZLogger.e("executor state error, is shutdown");
                        }
                    } else {
                        ZLogger.e("executor state error, is null");
                    }
                }
            } else {
                ZLogger.e("start pure tone play fail");
            }

            // The listener hears both outcomes; on failure the state stays stopped and the model
            // callback stays registered.
            if (mPlaybackCallback != null) {
                mPlaybackCallback.onStartPlay(success);
            }
        }

        @Override
        public void onStopPlayPureToneReport(boolean success) {
            super.onStopPlayPureToneReport(success);

            // On failure the callback stays registered and the state is unchanged, so a later
            // successful stop report can still reset it.
            if (success) {
                HearingAidModelClient.getInstance().unregisterCallback(this);
                mCurrentPlayState = PLAY_STATE_STOPPED;
                ZLogger.i("stop pure tone play success");
            } else {
                ZLogger.e("stop pure tone play fail");
            }

            if (mPlaybackCallback != null) {
                mPlaybackCallback.onStopPlay(success);
            }
        }
    };

    /**
     * @return HeadsetPureTonePlayer
     * @see HeadsetPureTonePlayer
     */
    public static HeadsetPureTonePlayer getInstance() {

        if (instance == null) {
            synchronized (HeadsetPureTonePlayer.class) {
                if (instance == null) {
                    instance = new HeadsetPureTonePlayer();
                }
            }
        }

        return instance;
    }

    /**
     * @return 0 : stopped
     * 1 : started
     */
    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public boolean isPlaying() {
        return mCurrentPlayState == PLAY_STATE_STARTED;
    }

    public void removePlaybackStateChangeCallback() {
        mPlaybackCallback = null;
    }

    public void setEnablePureToneVolumeLimit(boolean enable) {
        mEnablePureToneVolumeLimit = enable;
    }

    public void setPlaybackStateChangeCallback(OnPlaybackStateChangeCallback callback) {
        mPlaybackCallback = callback;
    }

    /**
     * Not clamped; the new value reaches the headset on the next periodic tick while playing.
     */
    public void setPureToneFrequency(int frequency) {
        mFrequency = frequency;
    }

    /**
     * Clamping only happens here and only while the limit is enabled. For example, -150 becomes
     * -144 and -30 becomes -40. startPlay sets its volume through here too.
     */
    public void setPureToneVolume(int volume) {
        int currVolume = volume;
        if (mEnablePureToneVolumeLimit) {
            if (currVolume < PURE_TONE_MIN_VALUE) {
                ZLogger.w("un-support volume: " + volume + ", it less than " + PURE_TONE_MIN_VALUE);
                currVolume = PURE_TONE_MIN_VALUE;
            } else if (currVolume > PURE_TONE_MAX_VALUE) {
                ZLogger.w("un-support volume: " + volume + ", it max than " + PURE_TONE_MAX_VALUE);
                currVolume = PURE_TONE_MAX_VALUE;
            }
        }
        mVolume = currVolume;
    }

    public synchronized void startPlay(byte channel,
                                       int frequency,
                                       int volume) {
        // Uses a timeout of 3000, passed through unchanged to the client.
        startPlay(channel, frequency, volume, 3000);
    }

    public synchronized void startPlay(byte channel,
                                       int frequency,
                                       int volume,
                                       int timeout) {
        ZLogger.d("start play headset tone");
        if (mCurrentPlayState == PLAY_STATE_STOPPED) {
            // Replaces the executor on every accepted start, so no repeating task from an earlier
            // play survives.
            shutdownExecutor();
            createExecutor();
            mChannel = channel;
            mFrequency = frequency;
            // Goes through setPureToneVolume so clamping applies. The headset receives the clamped
            // mVolume, while channel, frequency and timeout are passed as given.
            setPureToneVolume(volume);
            mTimeout = timeout;

            ZLogger.i(String.format(Locale.getDefault(), "start pure tone play, chl: %d, freq: %d, vol: %d, timeout: %d",
                    mChannel, mFrequency, mVolume, mTimeout));
            // Registered before the request is sent, so the start report has a listener when it
            // arrives.
            HearingAidModelClient.getInstance().registerCallback(mHearingAidModelCallback);
            HearingAidModelClient.getInstance().startPlayPureTone(channel,
                    frequency, mVolume, timeout);
        } else {
            ZLogger.e("currently playing, please call stopPlay() method to stop playing");
        }
    }

    public synchronized void stopPlay(byte channel) {
        ZLogger.d("stop play headset tone");
        // The executor is shut down before the state check, so resending stops even if the start
        // report has not arrived. The stop request is sent only once started.
        shutdownExecutor();

        if (mCurrentPlayState == PLAY_STATE_STARTED) {
            HearingAidModelClient.getInstance().stopPlayPureTone(channel);
        }
    }

    /**
     * Keeps an existing live executor and builds a new single-thread one when it is null or
     * already shut down.
     */
    public final synchronized void createExecutor() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }

        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
            ZLogger.w("inner executor is shutdown, recreate...");
        }

        ZLogger.d("init headset pure tone player");
    }

    /**
     * Under the default policy of a scheduled executor, shutdown keeps periodic tasks from running
     * again. Clearing the field makes the next createExecutor build a fresh one.
     */
    public final synchronized void shutdownExecutor() {
        ExecutorService executor = mExecutor;
        if (executor != null) {
            if (!executor.isShutdown()) {
                mExecutor.shutdown();
            }
            mExecutor = null;
            ZLogger.d("destroy headset executor");
        }
    }

    /**
     * Runs on the executor thread without the monitor, so a setter's new value shows up on a later
     * tick. The extra per-tick notice goes only to listeners that implement PureTonePlayCallback.
     */
    public final void applyPureToneParams() {
        HearingAidModelClient.getInstance().setAudioTrackParam(mChannel, mFrequency, mVolume, mTimeout);

        OnPlaybackStateChangeCallback callback = mPlaybackCallback;
        if (callback != null && callback instanceof PureTonePlayCallback) {
            ((PureTonePlayCallback) callback).onPlayPureTone(mChannel, mFrequency, mVolume, mTimeout);
        }
    }

    /**
     * Start and stop outcomes come from the model's reports. Interruption passes the headset's
     * byte reason widened to int.
     */
    public interface OnPlaybackStateChangeCallback {
        void onStartPlay(boolean success);

        void onHearingTestInterrupted(int code);

        void onStopPlay(boolean success);
    }

    /**
     * Adds a notice each time applyPureToneParams resends the tone parameters.
     */
    public interface PureTonePlayCallback extends OnPlaybackStateChangeCallback {

        void onPlayPureTone(int channel, int freq, int volume, int timeout);
    }

}
