/*
 * Collects the fixed limits and defaults for the equalization effect. These cover mode numbers,
 * volume and balance level scales, the decibel ranges those levels work within, the allowed
 * channel count and centre frequency range, and a default four-channel setup. Levels are ints on a
 * 0 to 100 scale, so the defaults of 50 sit at the midpoint, while gains and frequencies are
 * doubles. The default volume bounds of 0 and 24 dB and per-channel bounds of -6 and 6 dB fall
 * inside the -20 to 40 dB limits. The default centre frequencies 500, 1000, 2000 and 4000 Hz each
 * double the one before and stay under the 12000 Hz maximum.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * The class is final, so it cannot be subclassed, and every member is a static constant. The four
 * default arrays each hold DEFAULT_EQUALIZATION_CHANNEL_NUM, that is 4, entries, one per channel.
 */
public final class EqualizationConstants {

    /**
     * 默认的环境声音均衡默认模式
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * 环境声音模式：normal
     */
    public static final int MODE_NORMAL = 0;
    /**
     * 环境声音模式：fog
     */
    public static final int MODE_FOG = 1;
    /**
     * 环境声音模式：rtg
     */
    public static final int MODE_RTG = 2;

    /**
     * 默认的音量增益下界增益
     */
    public static final double DEFAULT_VOLUME_GAIN_LB = 0;
    /**
     * 默认的音量增益上界增益
     */
    public static final double DEFAULT_VOLUME_GAIN_UB = 24;

    /**
     * 默认的平衡增益下界增益
     */
    public static final double DEFAULT_BALANCE_GAIN_LB_DB = 4;

    /**
     * 音量等级下限
     */
    public static final int VOLUME_MIN_LEVEL = 0;

    /**
     * 音量等级上限
     */
    public static final int VOLUME_MAX_LEVEL = 100;

    /**
     * 平衡等级下限
     */
    public static final int BALANCE_MIN_LEVEL = 0;
    /**
     * 平衡等级上限
     */
    public static final int BALANCE_MAX_LEVEL = 100;

    /**
     * 音量下界 -20dB
     */
    public static final double VOLUME_GAIN_MIN_VALUE = -20.0;
    /**
     * 音量上界 40dB
     */
    public static final double VOLUME_GAIN_MAX_VALUE = 40.0;

    /**
     * 平衡下界 0
     */
    public static final double BALANCE_GAIN_MIN_VALUE = 0.0;
    /**
     * 平衡上界 40
     */
    public static final double BALANCE_GAIN_MAX_VALUE = 40.0;

    /**
     * 均衡通道下限 1
     */
    public static final int EQUALIZATION_CHANNEL_MIN_NUM = 1;

    /**
     * 均衡通道上限 32
     */
    public static final int EQUALIZATION_CHANNEL_MAX_NUM = 32;

    /**
     * 默认的均衡通道个数 4
     */
    public static final int DEFAULT_EQUALIZATION_CHANNEL_NUM = 4;

    /**
     * 均衡通道中心频率最小值
     */
    public static final double EQUALIZATION_CHANNEL_CENTRAL_FREQUENCY_MIN = 0;

    /**
     * 均衡通道中心频率最大值
     */
    public static final double EQUALIZATION_CHANNEL_CENTRAL_FREQUENCY_MAX = 12000;

    /**
     * 均衡增益最小值
     */
    public static final double EQUALIZATION_CHANNEL_GAIN_MIN_VALUE = -20.0;

    /**
     * 均衡增益最大值
     */
    public static final double EQUALIZATION_CHANNEL_GAIN_MAX_VALUE = 40.0;


    /**
     * 默认的音量 50
     */
    public static final int DEFAULT_ENVIRONMENT_VOLUME_VALUE = 50;
    /**
     * 默认的平衡 50
     */
    public static final int DEFAULT_BALANCE_VALUE = 50;

    /**
     * 默认的均衡通道增益等级
     */
    public static final int DEFAULT_EQUALIZATION_CHANNEL_GAIN_LEVEL[] = new int[]{50, 50, 50, 50};
    /**
     * 默认的均衡通道中心频率 {500, 1000, 2000, 4000}hz
     */
    public static final double DEFAULT_EQUALIZATION_CENTRAL_FREQUENCY_ARRAY[] = new double[]{500, 1000, 2000, 4000};

    /**
     * 默认的均衡增益上界数组
     */
    public static final double DEFAULT_EQUALIZATION_GAIN_UB_ARRAY[] = new double[]{6, 6, 6, 6};

    /**
     * 默认的均衡通道下界数组
     */
    public static final double DEFAULT_EQUALIZATION_GAIN_LB_ARRAY[] = new double[]{-6, -6, -6, -6};

}
