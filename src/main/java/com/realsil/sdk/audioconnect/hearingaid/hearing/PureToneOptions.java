package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.util.Log;

/**
 * Plain holder for tone parameters. The Builder applies no range or value checks, and build()
 * never returns null.
 */
public class PureToneOptions {

    public static final String TAG = "ToneOptions";

    /**
     * LEFT_CHANNEL 左声道
     */
    public static final int LEFT_CHANNEL = 0;
    /**
     * RIGHT_CHANNEL 右声道
     */
    public static final int RIGHT_CHANNEL = 1;
    /**
     * BOTH_CHANNEL 双声道
     */
    public static final int BOTH_CHANNEL = 2;

    /**
     * DEFAULT_FREQUENCY 频率
     */
    public static final int DEFAULT_FREQUENCY = 1000;
    /**
     * DEFAULT_SAMPLE_RATE 采样率
     */
    public static final int DEFAULT_SAMPLE_RATE = 44100;
    /**
     * DEFAULT_VOLUME 音量
     */
    public static final int DEFAULT_VOLUME = -30;
    /**
     * MIN_VOLUME 最小音量
     */
    public static final int MIN_VOLUME = -100;

    /**
     * MAX_VOLUME 最大音量
     */
    public static final int MAX_VOLUME = 0;

    /**
     * DEFAULT_DURATION 播放时长
     */
    public static final int DEFAULT_DURATION = 100;
    /**
     * DEFAULT_PLAYBACK_INTERVAL 播放间隔
     */
    public static final int DEFAULT_PLAYBACK_INTERVAL = 100;

    public static class Builder {
        public int channelType;
        /**
         * Frequencies To be tested, in hertz (Hz). Units：Hz(Hertz)
         */
        public int frequency;
        /**
         * Units：Hz(Hertz)
         */
        public int sampleRate;
        /**
         * getting volume Units：dB (DeciBel)
         */
        public int volume;
        /**
         * tone duration Units：ms(Millisecond)
         */
        public int duration;
        /**
         * Time interval between playbacks. Units：ms (Millisecond)
         */
        public int playInterval;

        /**
         * Defaults are both channels, 1000 Hz, a 44100 Hz sample rate, -30 dB, a 100 ms tone and a
         * 100 ms interval.
         */
        public Builder() {
            channelType = BOTH_CHANNEL;
            frequency = DEFAULT_FREQUENCY;
            sampleRate = DEFAULT_SAMPLE_RATE;
            volume = DEFAULT_VOLUME;
            duration = DEFAULT_DURATION;
            playInterval = DEFAULT_PLAYBACK_INTERVAL;
        }

        /**
         * set channel com.realsil.sdk.audioconnect.hearingaid.hearing.PureToneOptions {@link #LEFT_CHANNEL}{@link #RIGHT_CHANNEL}{@link #BOTH_CHANNEL}
         */
        public Builder setChannelType(int channelType) {
            this.channelType = channelType;
            return this;
        }

        /**
         * set tone duration .Units：ms (Millisecond)
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * set tone frequency.Units：Hz (Hertz)
         */
        public Builder setFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        /**
         * set tone play interval when has multiple records .Units：ms (Millisecond)
         */
        public Builder setPlayInterval(int playInterval) {
            this.playInterval = playInterval;
            return this;
        }

        /**
         * set the tone volume to play.Units：dB (DeciBel)
         *
         * @see #MAX_VOLUME
         * @see #MIN_VOLUME
         */
        public Builder setVolume(int volume) {
            this.volume = volume;
            return this;
        }

        /**
         * set the tone sample rate.Units：Hz (Hertz)
         */
        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        /**
         * create new options
         */
        public PureToneOptions build() {
            PureToneOptions toneOptions = new PureToneOptions(this);
            Log.i(PureToneOptions.TAG, "create new pure tone options:" + toneOptions);
            return toneOptions;
        }
    }

    /**
     * Fields stay public and mutable after build(). The instance is handed unchanged to
     * PureTonePlayer.startPlay().
     */
    public int mChannelType;
    /**
     * Frequencies To be tested, in hertz (Hz). Units：Hz(Hertz)
     */
    public int mFrequency;
    /**
     * Units：Hz(Hertz)
     */
    public int mSampleRate;
    /**
     * getting volume Units：dB (DeciBel)
     */
    public int mVolume;
    /**
     * tone duration Units：ms(Millisecond)
     */
    public int mDuration;
    /**
     * Time interval between playbacks. Units：ms (Millisecond)
     */
    public int mPlayInterval;

    /**
     * Public, so an instance can also be made from a Builder without the log line that build()
     * writes.
     */
    public PureToneOptions(Builder builder) {
        this.mChannelType = builder.channelType;
        this.mSampleRate = builder.sampleRate;
        this.mDuration = builder.duration;
        this.mVolume = builder.volume;
        this.mFrequency = builder.frequency;
        this.mPlayInterval = builder.playInterval;
    }

    @Override
    public String toString() {
        return "PureToneOptions{" +
                "\n" +
                ", mChannelType=" + mChannelType +
                "\n" +
                ", mSampleRate=" + mSampleRate +
                "\n" +
                ", mDuration=" + mDuration +
                "\n" +
                ", mVolume=" + mVolume +
                "\n" +
                ", mFrequency=" + mFrequency +
                "\n" +
                ", mPlayInterval=" + mPlayInterval +
                '}';
    }
}
