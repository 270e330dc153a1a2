/*
 * Holds the settings of a hearing test and builds them through the nested Builder: playback volume
 * limits and step sizes, inactivity and system-volume checks, test frequencies, per-frequency
 * speaker response and zero-level tables, per-ear calibration values, threshold range and timing
 * values. The Builder starts from the DEFAULT_ constants and lets callers override values one by
 * one with chained setters. build() checks that the test frequency list is present and holds 500,
 * 1000, 2000 and 4000 Hz, then copies every field into a new instance through the private
 * constructor. A failed check is logged and build() returns null instead of throwing, so callers
 * must test the result. Arrays and tables pass from Builder to instance by reference, not as
 * copies.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.util.Log;
import android.util.SparseIntArray;

import java.util.Arrays;

/**
 * Hearing Test Options.
 */
@SuppressWarnings("unused")
public class HearingTestOptions {

    /**
     * Log tag shared with the Builder, which writes its validation errors and the built result
     * under it.
     */
    public static final String TAG = "HearingTest";

    /**
     * mStartVolume 起始播放音量：默认-70dB，范围为[-144dB~-40dB]
     */
    public int startVolume;
    /**
     * mMaxVolume 播放音量最大值：默认-40dB，范围为[-144dB~-40dB]
     */
    public int maxVolume;
    /**
     * mMinVolume 播放音量最小值：默认-144dB，范围为[-144dB~-40dB]
     */
    public int minVolume;

    /**
     * mInActiveStateCheck 不活动状态检测：默认true
     */
    public boolean inActiveStateCheck;
    /**
     * mInActiveStateCheckTime 监测时间：默认12000ms（12s）
     */
    public int inActiveStateCheckTime;

    /**
     * mVolumeChangeAmplitude 音量改变调节幅度：默认2db
     */
    public int volumeChangeAmplitude;

    /**
     * mVolumeIncreaseAmplitude 当前音量增加调节幅度：默认2db
     */
    public int volumeIncreaseAmplitude;

    /**
     * mVolumeDecreaseAmplitude 当前音量减小调节幅度：默认2db
     */
    public int volumeDecreaseAmplitude;

    /**
     * isSystemVolumeChangeCheck 是否检测系统音量改变：默认true
     */
    public boolean systemVolumeChangeCheck;

    /**
     * mTestFrequency 测听频率：默认{1000,2000,4000,500}，单位：Hz
     */
    public int[] testFrequency;

    /**
     * mHearingThresholdResponseTime 测听阈值响应时间：默认3s
     */
    public int hearingThresholdResponseTime;

    /**
     * mLeftEarSpkResponse 左耳扬声器灵敏度：可配置多段数值（按频率）
     */
    public SparseIntArray leftEarSpkResponse;
    /**
     * mRightEarSpkResponse 右耳扬声器灵敏度：可配置多段数值（按频率）
     */
    public SparseIntArray rightEarSpkResponse;

    /**
     * mHearingZeroLevel 助听器零词位对应的理论dB值：可配置多段数值（按频率）
     */
    public SparseIntArray hearingZeroLevel;

    /**
     * mLeftEarSignalCalibrationValue 左耳信号校准值
     */
    public int leftEarSignalCalibrationValue;

    /**
     * mRightEarSignalCalibrationValue 右耳信号校准值
     */
    public int rightEarSignalCalibrationValue;

    /**
     * mVolumeChangeRate 音量改变速率：默认500
     */
    public int volumeChangeRate;

    /**
     * mMaxMeasureHearingThreshold 测听最大阈值：默认80dB
     */
    public int maxMeasureHearingThreshold;

    /**
     * mMinMeasureHearingThreshold 测听最小阈值：默认0dB
     */
    public int minMeasureHearingThreshold;

    /**
     * mForceInterruptTime 强制中断时间：默认3s
     */
    public int forceInterruptTime;


    /**
     * Plain getters follow for each field; the fields are also public, so reads and writes through
     * them bypass these methods.
     */
    public int getForceInterruptTime() {
        return forceInterruptTime;
    }

    public int getHearingThresholdResponseTime() {
        return hearingThresholdResponseTime;
    }

    /**
     * Returns the held table itself, so a put on the result changes these options and, when the
     * Builder default was kept, DEFAULT_HEARING_ZERO_LEVEL for every later user too.
     */
    public SparseIntArray getHearingZeroLevel() {
        return hearingZeroLevel;
    }

    public int getInActiveStateCheckTime() {
        return inActiveStateCheckTime;
    }

    public int getLeftEarSignalCalibrationValue() {
        return leftEarSignalCalibrationValue;
    }

    /**
     * Returns the held table; when neither ear was overridden, left and right are the same
     * DEFAULT_SPEAKER_RESPONSE instance, so changing one in place changes both.
     */
    public SparseIntArray getLeftEarSpkResponse() {
        return leftEarSpkResponse;
    }

    public int getMaxMeasureHearingThreshold() {
        return maxMeasureHearingThreshold;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public int getMinMeasureHearingThreshold() {
        return minMeasureHearingThreshold;
    }

    public int getMinVolume() {
        return minVolume;
    }

    public int getRightEarSignalCalibrationValue() {
        return rightEarSignalCalibrationValue;
    }

    public SparseIntArray getRightEarSpkResponse() {
        return rightEarSpkResponse;
    }

    public int getStartVolume() {
        return startVolume;
    }

    /**
     * Returns the held array, not a copy; with defaults this is DEFAULT_TEST_FREQUENCY itself.
     */
    public int[] getTestFrequency() {
        return testFrequency;
    }

    /**
     * The combined step; it can differ from the increase and decrease steps if those were set
     * after setVolumeChangeAmplitude.
     */
    public int getVolumeChangeAmplitude() {
        return volumeChangeAmplitude;
    }

    public int getVolumeChangeRate() {
        return volumeChangeRate;
    }

    public int getVolumeDecreaseAmplitude() {
        return volumeDecreaseAmplitude;
    }

    public int getVolumeIncreaseAmplitude() {
        return volumeIncreaseAmplitude;
    }

    public boolean isInActiveStateCheck() {
        return inActiveStateCheck;
    }

    public boolean isSystemVolumeChangeCheck() {
        return systemVolumeChangeCheck;
    }

    /**
     * Four setters exist on the built options, for the per-ear calibration values and speaker
     * response tables, so these can be changed after build(); the other fields change only through
     * their public fields.
     */
    @SuppressWarnings("unused")
    public void setLeftEarSignalCalibrationValue(int leftEarSignalCalibrationValue) {
        this.leftEarSignalCalibrationValue = leftEarSignalCalibrationValue;
    }

    @SuppressWarnings("unused")
    public void setLeftEarSpkResponse(SparseIntArray leftEarSpkResponse) {
        // Stores the reference with no null or content check.
        this.leftEarSpkResponse = leftEarSpkResponse;
    }

    @SuppressWarnings("unused")
    public void setRightEarSignalCalibrationValue(int rightEarSignalCalibrationValue) {
        this.rightEarSignalCalibrationValue = rightEarSignalCalibrationValue;
    }

    @SuppressWarnings("unused")
    public void setRightEarSpkResponse(SparseIntArray rightEarSpkResponse) {
        this.rightEarSpkResponse = rightEarSpkResponse;
    }

    @Override
    public String toString() {
        // Lists every scalar field and the frequency array, each on its own line prefixed with ",
        // "; the three SparseIntArray tables are left out, so the log in build() does not show
        // them.
        return "HearingTestOptions{" +
                "\n" +
                ", mStartVolume=" + startVolume +
                "\n" +
                ", mMaxVolume=" + maxVolume +
                "\n" +
                ", mMinVolume=" + minVolume +
                "\n" +
                ", mInActiveStateCheck=" + inActiveStateCheck +
                "\n" +
                ", mInActiveStateCheckTime=" + inActiveStateCheckTime +
                "\n" +
                ", mVolumeChangeAmplitude=" + volumeChangeAmplitude +
                "\n" +
                ", mVolumeIncreaseAmplitude=" + volumeIncreaseAmplitude +
                "\n" +
                ", mVolumeDecreaseAmplitude=" + volumeDecreaseAmplitude +
                "\n" +
                ", mSystemVolumeChangeCheck=" + systemVolumeChangeCheck +
                "\n" +
                ", mTestFrequency=" + Arrays.toString(testFrequency) +
                "\n" +
                ", mHearingThresholdResponseTime=" + hearingThresholdResponseTime +
                "\n" +
                ", mLeftEarSignalCalibrationValue=" + leftEarSignalCalibrationValue +
                "\n" +
                ", mRightEarSignalCalibrationValue=" + rightEarSignalCalibrationValue +
                "\n" +
                ", mVolumeChangeRate=" + volumeChangeRate +
                "\n" +
                ", mMaxMeasureHearingThreshold=" + maxMeasureHearingThreshold +
                "\n" +
                ", mMinMeasureHearingThreshold=" + minMeasureHearingThreshold +
                "\n" +
                ", mForceInterruptTime=" + forceInterruptTime +
                '}';
    }

    /**
     * build() requires all four NECESSARY_ frequencies in testFrequency; the OPTIONAL_ values may
     * be added but are not checked for.
     */
    public static final int NECESSARY_FREQUENCY_500 = 500;
    public static final int NECESSARY_FREQUENCY_1000 = 1000;
    public static final int NECESSARY_FREQUENCY_2000 = 2000;
    public static final int NECESSARY_FREQUENCY_4000 = 4000;
    public static final int OPTIONAL_FREQUENCY_250 = 250;
    public static final int OPTIONAL_FREQUENCY_8000 = 8000;

    /**
     * Volume defaults in dB: start at -70 within the range -144 to -40, per the field comments
     * above.
     */
    public static final int DEFAULT_START_VOLUME = -70;
    public static final int DEFAULT_MAX_VOLUME = -40;
    public static final int DEFAULT_MIN_VOLUME = -144;
    public static final boolean DEFAULT_INACTIVE_STATE_CHECK = true;
    /**
     * 12 * 1000 = 12000, the inactivity check time in ms.
     */
    public static final int DEFAULT_INACTIVE_STATE_CHECK_TIME = 12 * 1000;
    /**
     * Change, increase and decrease steps all default to 2 dB, so the three stay equal unless one
     * is set on its own.
     */
    public static final int DEFAULT_CHANGE_AMPLITUDE = 2;
    public static final int DEFAULT_INCREASE_AMPLITUDE = 2;
    public static final int DEFAULT_DECREASE_AMPLITUDE = 2;
    public static final boolean DEFAULT_SYSTEM_VOLUME_CHECK = true;

    /**
     * Order is 1000, 2000, 4000, 500; build() only tests membership, so any order passes as long
     * as all four are present.
     */
    public static final int[] DEFAULT_TEST_FREQUENCY = {
            NECESSARY_FREQUENCY_1000,
            NECESSARY_FREQUENCY_2000,
            NECESSARY_FREQUENCY_4000,
            NECESSARY_FREQUENCY_500
    };

    /**
     * Response time default of 3, given in seconds by the field comment.
     */
    public static final int DEFAULT_HEARING_THRESHOLD_RESPONSE_TIME = 3;

    /**
     * Default speaker response table keyed by frequency in Hz, from 50 to 10000; the Builder gives
     * this one instance to both ears.
     */
    public static final SparseIntArray DEFAULT_SPEAKER_RESPONSE = new SparseIntArray();

    static {
        // SparseIntArray keeps keys sorted and get() returns 0 for a key never put, so get(1000)
        // gives 110 but get(1200) gives 0; callers reading other frequencies must handle that.
        DEFAULT_SPEAKER_RESPONSE.put(50, 105);
        DEFAULT_SPEAKER_RESPONSE.put(100, 105);
        DEFAULT_SPEAKER_RESPONSE.put(125, 105);
        DEFAULT_SPEAKER_RESPONSE.put(160, 105);
        DEFAULT_SPEAKER_RESPONSE.put(200, 105);
        DEFAULT_SPEAKER_RESPONSE.put(250, 105);

        DEFAULT_SPEAKER_RESPONSE.put(400, 110);
        DEFAULT_SPEAKER_RESPONSE.put(500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(750, 110);
        DEFAULT_SPEAKER_RESPONSE.put(800, 110);
        DEFAULT_SPEAKER_RESPONSE.put(900, 110);
        DEFAULT_SPEAKER_RESPONSE.put(1000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(1300, 110);
        DEFAULT_SPEAKER_RESPONSE.put(1500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(1600, 110);
        DEFAULT_SPEAKER_RESPONSE.put(2000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(2500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(3000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(3500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(4000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(4500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(5000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(5500, 110);

        DEFAULT_SPEAKER_RESPONSE.put(6000, 105);
        DEFAULT_SPEAKER_RESPONSE.put(6500, 105);
        DEFAULT_SPEAKER_RESPONSE.put(7000, 100);
        DEFAULT_SPEAKER_RESPONSE.put(7500, 100);
        DEFAULT_SPEAKER_RESPONSE.put(8000, 100);
        DEFAULT_SPEAKER_RESPONSE.put(9000, 95);
        DEFAULT_SPEAKER_RESPONSE.put(10000, 95);
    }

    /**
     * Default zero-level table keyed by frequency in Hz, with 11 entries from 125 to 8000; 10000,
     * present in the speaker table, has no entry here and reads back as 0.
     */
    public static final SparseIntArray DEFAULT_HEARING_ZERO_LEVEL = new SparseIntArray();

    static {
        DEFAULT_HEARING_ZERO_LEVEL.put(125, 32);
        DEFAULT_HEARING_ZERO_LEVEL.put(250, 20);
        DEFAULT_HEARING_ZERO_LEVEL.put(500, 8);
        DEFAULT_HEARING_ZERO_LEVEL.put(750, 4);
        DEFAULT_HEARING_ZERO_LEVEL.put(1000, 4);
        DEFAULT_HEARING_ZERO_LEVEL.put(1500, 8);
        DEFAULT_HEARING_ZERO_LEVEL.put(2000, 9);
        DEFAULT_HEARING_ZERO_LEVEL.put(3000, 13);
        DEFAULT_HEARING_ZERO_LEVEL.put(4000, 19);
        DEFAULT_HEARING_ZERO_LEVEL.put(6000, 8);
        DEFAULT_HEARING_ZERO_LEVEL.put(8000, 5);
    }

    /**
     * Same calibration default for left and right ears.
     */
    public static final int DEFAULT_DSP_SIGNAL_CALIBRATION_VALUE = 10;

    public static final int DEFAULT_VOLUME_CHANGE_RATE = 500;

    /**
     * Threshold range defaults: 0 to 80 dB.
     */
    public static final int DEFAULT_MEASURE_MAX_HEARING_THRESHOLD = 80;

    public static final int DEFAULT_MEASURE_MIN_HEARING_THRESHOLD = 0;

    public static final int DEFAULT_FORCE_INTERRUPT_TIME = 3000;

    /**
     * Group function to create a new object
     */
    public static class Builder {
        /**
         * Fields are public, so writing them directly skips setter side effects; for instance,
         * assigning mVolumeChangeAmplitude does not update the increase and decrease steps as
         * setVolumeChangeAmplitude does.
         */
        public int mStartVolume;
        public int mMaxVolume;
        public int mMinVolume;
        public int mVolumeChangeAmplitude;
        public int mVolumeIncreaseAmplitude;
        public int mVolumeDecreaseAmplitude;
        public int[] mTestFrequency;
        public int mHearingThresholdResponseTime;
        public int mLeftEarSignalCalibrationValue;
        public int mRightEarSignalCalibrationValue;
        public boolean mInActiveStateCheck;
        public int mInActiveStateCheckTime;
        public boolean mSystemVolumeChangeCheck;
        public SparseIntArray mLeftEarSpkResponse;
        public SparseIntArray mRightEarSpkResponse;
        public SparseIntArray mHearingZeroLevel;
        public int mVolumeChangeRate;
        public int mMaxMeasureHearingThreshold;
        public int mMinMeasureHearingThreshold;
        public int mForceInterruptTime;

        /**
         * Starts every field at its DEFAULT_ constant, so a Builder used without setters passes
         * the frequency checks and yields the default options.
         */
        public Builder() {
            mStartVolume = DEFAULT_START_VOLUME;
            mMaxVolume = DEFAULT_MAX_VOLUME;
            mMinVolume = DEFAULT_MIN_VOLUME;

            mInActiveStateCheck = DEFAULT_INACTIVE_STATE_CHECK;
            mInActiveStateCheckTime = DEFAULT_INACTIVE_STATE_CHECK_TIME;

            mVolumeChangeAmplitude = DEFAULT_CHANGE_AMPLITUDE;
            mVolumeIncreaseAmplitude = DEFAULT_INCREASE_AMPLITUDE;
            mVolumeDecreaseAmplitude = DEFAULT_DECREASE_AMPLITUDE;

            mSystemVolumeChangeCheck = DEFAULT_SYSTEM_VOLUME_CHECK;

            // Holds a reference to the static default array; writing into it changes the defaults
            // of every later Builder.
            mTestFrequency = DEFAULT_TEST_FREQUENCY;
            mHearingThresholdResponseTime = DEFAULT_HEARING_THRESHOLD_RESPONSE_TIME;

            // Both ears get the same static table instance; setLeftEarSpkResponse or
            // setRightEarSpkResponse replaces only that ear's reference.
            mLeftEarSpkResponse = DEFAULT_SPEAKER_RESPONSE;
            mRightEarSpkResponse = DEFAULT_SPEAKER_RESPONSE;
            mHearingZeroLevel = DEFAULT_HEARING_ZERO_LEVEL;

            mLeftEarSignalCalibrationValue = DEFAULT_DSP_SIGNAL_CALIBRATION_VALUE;
            mRightEarSignalCalibrationValue = DEFAULT_DSP_SIGNAL_CALIBRATION_VALUE;

            mVolumeChangeRate = DEFAULT_VOLUME_CHANGE_RATE;

            mMaxMeasureHearingThreshold = DEFAULT_MEASURE_MAX_HEARING_THRESHOLD;
            mMinMeasureHearingThreshold = DEFAULT_MEASURE_MIN_HEARING_THRESHOLD;

            mForceInterruptTime = DEFAULT_FORCE_INTERRUPT_TIME;
        }

        /**
         * 设置强制中断时间
         *
         * @param forceInterruptTime default 3s
         */
        public Builder setForceInterruptTime(int forceInterruptTime) {
            // Stores the value without a range check, as every setter here does, and returns this
            // for chaining.
            mForceInterruptTime = forceInterruptTime;
            return this;
        }

        /**
         * 设置测听阈值响应时间
         *
         * @param hearingThresholdResponseTime default 3s
         */
        public Builder setHearingThresholdResponseTime(int hearingThresholdResponseTime) {
            mHearingThresholdResponseTime = hearingThresholdResponseTime;
            return this;
        }

        /**
         * 设置助听器零词位对应的理论dB值
         *
         * @param hearingZeroLevel 按频率配置
         */
        public Builder setHearingZeroLevel(SparseIntArray hearingZeroLevel) {
            // Stores the reference as given with no null check; build() does not validate the
            // tables.
            mHearingZeroLevel = hearingZeroLevel;
            return this;
        }

        /**
         * 设置是否进行不活动状态检测
         *
         * @param inActiveStateCheck default true
         * @see #setInActiveStateCheckTime(int) 检测时间
         */
        public Builder setInActiveStateCheck(boolean inActiveStateCheck) {
            mInActiveStateCheck = inActiveStateCheck;
            return this;
        }

        /**
         * 设置是否不活动状态检测的时间
         *
         * @param inActiveStateCheckTime default 12s
         * @see #setInActiveStateCheck(boolean) 是否启用
         */
        public Builder setInActiveStateCheckTime(int inActiveStateCheckTime) {
            mInActiveStateCheckTime = inActiveStateCheckTime;
            return this;
        }

        /**
         * 设置左耳信号的校准值
         *
         * @param leftEarSignalCalibrationValue dB
         */
        public Builder setLeftEarSignalCalibrationValue(int leftEarSignalCalibrationValue) {
            mLeftEarSignalCalibrationValue = leftEarSignalCalibrationValue;
            return this;
        }

        /**
         * 设置左耳扬声器灵敏度
         *
         * @param leftEarSpkResponse 按频率配置 (dB)
         */
        public Builder setLeftEarSpkResponse(SparseIntArray leftEarSpkResponse) {
            mLeftEarSpkResponse = leftEarSpkResponse;
            return this;
        }

        /**
         * 设置最大测听阈值
         *
         * @param maxMeasureHearingThreshold default 80dB
         * @see #setMinMeasureHearingThreshold(int) 最小测听阈值
         */
        public Builder setMaxMeasureHearingThreshold(int maxMeasureHearingThreshold) {
            mMaxMeasureHearingThreshold = maxMeasureHearingThreshold;
            return this;
        }

        /**
         * 设置最大音量值
         *
         * @param maxVolume default -40dB
         * @see #setMinVolume(int) 最小音量
         */
        public Builder setMaxVolume(int maxVolume) {
            // There is no check that the maximum stays above the minimum or that startVolume lies
            // between them; the Builder accepts any values.
            mMaxVolume = maxVolume;
            return this;
        }

        /**
         * 设置最小测听阈值
         *
         * @param minMeasureHearingThreshold default 0dB
         * @see #setMaxMeasureHearingThreshold(int) 最大测听阈值
         */
        public Builder setMinMeasureHearingThreshold(int minMeasureHearingThreshold) {
            mMinMeasureHearingThreshold = minMeasureHearingThreshold;
            return this;
        }

        /**
         * 设置最小音量值
         *
         * @param minVolume default -144dB
         * @see #setMaxVolume(int) 最大音量值
         */
        public Builder setMinVolume(int minVolume) {
            mMinVolume = minVolume;
            return this;
        }

        /**
         * 设置右耳信号校准值
         *
         * @param rightEarSignalCalibrationValue dB
         */
        public Builder setRightEarSignalCalibrationValue(int rightEarSignalCalibrationValue) {
            mRightEarSignalCalibrationValue = rightEarSignalCalibrationValue;
            return this;
        }

        /**
         * 设置右耳扬声器灵敏度
         *
         * @param rightEarSpkResponse 按频率配置 (dB)
         */
        public Builder setRightEarSpkResponse(SparseIntArray rightEarSpkResponse) {
            mRightEarSpkResponse = rightEarSpkResponse;
            return this;
        }

        /**
         * 设置起始播放音量
         *
         * @param startVolume default -70dB
         */
        public Builder setStartVolume(int startVolume) {
            mStartVolume = startVolume;
            return this;
        }

        /**
         * 设置是否检测系统音量改变
         *
         * @param systemVolumeChangeCheck default true
         */
        public Builder setSystemVolumeChangeCheck(boolean systemVolumeChangeCheck) {
            mSystemVolumeChangeCheck = systemVolumeChangeCheck;
            return this;
        }

        /**
         * 设置测听频率，必须包含（500，1000，2000，4000）
         *
         * @param testFrequency default (1000,2000,4000,500)
         */
        public Builder setTestFrequency(int[] testFrequency) {
            // No check here; a null, empty or incomplete array is only rejected when build() runs.
            mTestFrequency = testFrequency;
            return this;
        }

        /**
         * 设置音量改变调节幅度
         *
         * @param volumeChangeAmplitude default 2 dB
         */
        public Builder setVolumeChangeAmplitude(int volumeChangeAmplitude) {
            // Sets the increase and decrease steps too, so call order matters:
            // setVolumeIncreaseAmplitude(4) then setVolumeChangeAmplitude(2) leaves the increase
            // step at 2, while the reverse order leaves it at 4.
            mVolumeChangeAmplitude = volumeChangeAmplitude;
            mVolumeIncreaseAmplitude = mVolumeChangeAmplitude;
            mVolumeDecreaseAmplitude = mVolumeChangeAmplitude;
            return this;
        }

        /**
         * 设置音量变化的速率
         *
         * @see #DEFAULT_VOLUME_CHANGE_RATE
         */
        public Builder setVolumeChangeRate(int volumeChangeRate) {
            mVolumeChangeRate = volumeChangeRate;
            return this;
        }

        /**
         * 设置音量减小调节幅度
         *
         * @param volumeDecreaseAmplitude default 2 dB
         */
        public Builder setVolumeDecreaseAmplitude(int volumeDecreaseAmplitude) {
            // Sets only the decrease step; call it after setVolumeChangeAmplitude, which would
            // overwrite it.
            mVolumeDecreaseAmplitude = volumeDecreaseAmplitude;
            return this;
        }

        /**
         * 设置音量增加调节幅度
         *
         * @param volumeIncreaseAmplitude default 2 dB
         */
        public Builder setVolumeIncreaseAmplitude(int volumeIncreaseAmplitude) {
            mVolumeIncreaseAmplitude = volumeIncreaseAmplitude;
            return this;
        }

        /**
         * 创建新的实例
         */
        public HearingTestOptions build() {
            // Null and empty arrays are rejected first, which also keeps containsFrequency from
            // iterating over null below.
            if (mTestFrequency == null || mTestFrequency.length == 0) {
                Log.e(HearingTestOptions.TAG, "please set the hearing test frequency");
                return null;
            }

            // Required frequencies are checked in the order 500, 1000, 2000, 4000, and only the
            // first one missing is logged; for {1000, 2000, 4000} the 500 check fails and build()
            // returns null.
            if (!containsFrequency(NECESSARY_FREQUENCY_500)) {
                Log.e(HearingTestOptions.TAG, NECESSARY_FREQUENCY_500 + "Hz is necessary frequency.");
                return null;
            }

            if (!containsFrequency(NECESSARY_FREQUENCY_1000)) {
                Log.e(HearingTestOptions.TAG, NECESSARY_FREQUENCY_1000 + "Hz is necessary frequency.");
                return null;
            }

            if (!containsFrequency(NECESSARY_FREQUENCY_2000)) {
                Log.e(HearingTestOptions.TAG, NECESSARY_FREQUENCY_2000 + "Hz is necessary frequency.");
                return null;
            }

            if (!containsFrequency(NECESSARY_FREQUENCY_4000)) {
                Log.e(HearingTestOptions.TAG, NECESSARY_FREQUENCY_4000 + "Hz is necessary frequency.");
                return null;
            }

            // Reached only when all four required frequencies are present; the constructor copies
            // values and references, so later assignments to this Builder's fields do not reach
            // the instance, but in-place changes to shared arrays or tables do.
            HearingTestOptions hearingTestOptions = new HearingTestOptions(this);
            Log.i(HearingTestOptions.TAG, "create hearing test options: " + hearingTestOptions);
            return hearingTestOptions;
        }

        /**
         * Linear scan that returns true on the first match, so duplicates are harmless; it
         * dereferences mTestFrequency, so a direct call with a null array throws
         * NullPointerException.
         */
        public final boolean containsFrequency(int frequency) {
            for (int f : mTestFrequency) {
                if (f == frequency) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Private, so instances come only from Builder.build(); copies each of the 20 Builder fields
     * into the field of the same meaning.
     */
    private HearingTestOptions(Builder builder) {
        startVolume = builder.mStartVolume;
        maxVolume = builder.mMaxVolume;
        minVolume = builder.mMinVolume;
        inActiveStateCheck = builder.mInActiveStateCheck;
        inActiveStateCheckTime = builder.mInActiveStateCheckTime;
        volumeChangeAmplitude = builder.mVolumeChangeAmplitude;
        volumeIncreaseAmplitude = builder.mVolumeIncreaseAmplitude;
        volumeDecreaseAmplitude = builder.mVolumeDecreaseAmplitude;
        systemVolumeChangeCheck = builder.mSystemVolumeChangeCheck;
        testFrequency = builder.mTestFrequency;
        hearingThresholdResponseTime = builder.mHearingThresholdResponseTime;
        leftEarSpkResponse = builder.mLeftEarSpkResponse;
        rightEarSpkResponse = builder.mRightEarSpkResponse;
        hearingZeroLevel = builder.mHearingZeroLevel;
        leftEarSignalCalibrationValue = builder.mLeftEarSignalCalibrationValue;
        rightEarSignalCalibrationValue = builder.mRightEarSignalCalibrationValue;
        volumeChangeRate = builder.mVolumeChangeRate;
        maxMeasureHearingThreshold = builder.mMaxMeasureHearingThreshold;
        minMeasureHearingThreshold = builder.mMinMeasureHearingThreshold;
        forceInterruptTime = builder.mForceInterruptTime;
    }
}
