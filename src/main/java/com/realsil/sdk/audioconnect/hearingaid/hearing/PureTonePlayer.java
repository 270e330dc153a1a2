package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.util.Log;

/**
 * 纯音播放类,调用底层ndk实现
 */
public class PureTonePlayer {

    public static final String TAG = "rtk";

    public static final int PLAY_STATE_STOPPED = 0;
    public static final int PLAY_STATE_STARTED = 1;

    public PureTonePlayer() {
    }

    /**
     * start to play pure tone
     *
     * @param options play options
     * @return play start or not
     */
    public boolean startPlay(PureToneOptions options) {
        // A null options argument falls back to the Builder defaults: both channels, 1000 Hz, -30
        // dB and a 100 ms tone.
        if (options == null) {
            Log.w(TAG, "input tone options is null, use default");
            options = new PureToneOptions.Builder().build();
        }

        return nativeStartPlay(options);
    }

    /**
     * stop current playing tone
     */
    public void stopPlay() {
        nativeStopPlay();
    }

    /**
     * set the volume
     *
     * @param value volume (dB)
     * @see PureToneOptions#MAX_VOLUME to {@link PureToneOptions#MIN_VOLUME}
     */
    public void setVolume(int value) {
        // The value goes to native code unchecked, with no clamping to MIN_VOLUME..MAX_VOLUME
        // here.
        nativeSetVolume(value);
    }

    /**
     * get the current play state.
     *
     * @return 0:PLAY_STATE_STOPPED, 1:PLAY_STATE_STARTED
     */
    public int getCurrentPlayState() {
        return nativeGetCurrentPlayState();
    }

    /**
     * get the volume.
     *
     * @return the volume (dB)
     */
    public int getVolume() {
        return nativeGetVolume();
    }

    /**
     * change channel
     *
     * @param channel {@link PureToneOptions#LEFT_CHANNEL}
     *                {@link PureToneOptions#RIGHT_CHANNEL}
     *                {@link PureToneOptions#BOTH_CHANNEL}
     */
    public void setChannel(int channel) {
        nativeSetChannel(channel);
    }

    /**
     * change frequency
     *
     * @param frequency frequency (Hz)
     */
    public void setFrequency(int frequency) {
        nativeSetFrequency(frequency);
    }

    private native boolean nativeStartPlay(PureToneOptions options);

    private native void nativeStopPlay();

    private native void nativeSetVolume(int volume);

    private native void nativeSetChannel(int channel);

    private native void nativeSetFrequency(int frequency);

    private native int nativeGetCurrentPlayState();

    private native int nativeGetVolume();

    static {
        // Loads the native library when the class is first initialized. If it cannot be loaded, an
        // UnsatisfiedLinkError is thrown and no method here is usable.
        System.loadLibrary("rtk-hearing-aid");
    }
}
