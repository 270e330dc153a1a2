/*
 * Holds the tuning values for the adaptive beamforming stage as plain public int fields, each
 * starting at its DEFAULT_ constant, with a getter and setter per field. Setters store any int as
 * given, and no method here checks a range or the mode value. Since every field is a primitive,
 * clone gives a full independent copy. toString renders all eight fields for logging.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Cloneable is implemented so that super.clone() in clone succeeds. DEFAULT_MODE equals
 * MODE_FIXED, so a new instance starts in the fixed mode with a width of 7, the width the field
 * comments tie to that mode.
 */
public class AdaptiveBeamForming implements Cloneable {

    /**
     * 麦克风距离默认值
     **/
    public static final int DEFAULT_MIC_DISTANCE = 14;
    /**
     * 麦克风阵列模式默认值:FIXED 模式
     **/
    public static final int DEFAULT_MODE = 1;
    /**
     * FIXED 模式时，波束宽度默认值
     **/
    public static final int DEFAULT_WIDTH = 7;
    /**
     * 反射抑制默认值
     **/
    public static final int DEFAULT_Suppression = 0;
    /**
     * DOA 更新速率默认值
     **/
    public static final int DEFAULT_DOA_UPDATE_RATE = 4;
    /**
     * DOA 误唤醒阈值默认值
     */
    public static final int DEFAULT_DOA_THRESHOLD_LEVEL = 6;
    /**
     * 噪声矩阵更新速率默认值
     */
    public static final int DEFAULT_NOISE_MATRIX_UPDATE_RATE = 1;
    /**
     * 噪声矩阵更新阈值
     */
    public static final int DEFAULT_NOISE_MATRIX_THRESHOLD_LEVEL = 3;
    /**
     * 麦克风阵列模式：OMNI模式
     **/
    public static final int MODE_OMNI = 0;
    /**
     * 麦克风阵列模式：FIXED模式
     **/
    public static final int MODE_FIXED = 1;
    /**
     * 麦克风阵列模式：ADAPTIVE模式
     **/
    public static final int MODE_ADAPTIVE = 2;


    /*DOA阈值误唤醒等级*/
    public int mDoaThresholdLevel = DEFAULT_DOA_THRESHOLD_LEVEL;
    /*DOA更新速率*/
    public int mDoaUpdateRate = DEFAULT_DOA_UPDATE_RATE;
    /*噪声矩阵阈值误唤醒等级*/
    public int mNoiseMatrixThresholdLevel = DEFAULT_NOISE_MATRIX_THRESHOLD_LEVEL;
    /*噪声矩阵更新速率*/
    public int mNoiseMatrixUpdateRate = DEFAULT_NOISE_MATRIX_UPDATE_RATE;
    /*本地麦克风距离*/
    public int mMicDistance = DEFAULT_MIC_DISTANCE;
    /*用于确定麦克风阵列算法的模式*/
    public int mMode = DEFAULT_MODE;
    /*波束宽度*/
    public int mWidth = DEFAULT_WIDTH;
    /*反射抑制*/
    public int mSuppression = DEFAULT_Suppression;

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    public int getDoaThresholdLevel() {
        return mDoaThresholdLevel;
    }

    public void setDoaThresholdLevel(int doaThresholdLevel) {
        this.mDoaThresholdLevel = doaThresholdLevel;
    }

    public int getDoaUpdateRate() {
        return mDoaUpdateRate;
    }

    public void setDoaUpdateRate(int doaUpdateRate) {
        this.mDoaUpdateRate = doaUpdateRate;
    }

    public int getNoiseMatrixThresholdLevel() {
        return mNoiseMatrixThresholdLevel;
    }

    public void setNoiseMatrixThresholdLevel(int noiseMatrixThresholdLevel) {
        this.mNoiseMatrixThresholdLevel = noiseMatrixThresholdLevel;
    }

    public int getNoiseMatrixUpdateRate() {
        return mNoiseMatrixUpdateRate;
    }

    public void setNoiseMatrixUpdateRate(int noiseMatrixUpdateRate) {
        this.mNoiseMatrixUpdateRate = noiseMatrixUpdateRate;
    }

    public int getMicDistance() {
        return mMicDistance;
    }

    public void setMicDistance(int micDistance) {
        this.mMicDistance = micDistance;
    }

    public int getMode() {
        return mMode;
    }

    /**
     * By convention this takes MODE_OMNI 0, MODE_FIXED 1 or MODE_ADAPTIVE 2, but any int is stored
     * unchanged.
     */
    public void setMode(int mode) {
        this.mMode = mode;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getSuppression() {
        return mSuppression;
    }

    public void setSuppression(int suppression) {
        this.mSuppression = suppression;
    }

    @Override
    public String toString() {
        // Each value except the last is followed by a newline, so every later field starts its own
        // line with a leading comma. With defaults the output begins
        // "AdaptiveBeamForming{mDoaThresholdLevel=6", then ", mDoaUpdateRate=4" on the next line,
        // and ends ", mSuppression=0}".
        StringBuilder builder = new StringBuilder("AdaptiveBeamForming{");
        builder.append("mDoaThresholdLevel=").append(mDoaThresholdLevel).append("\n");
        builder.append(", mDoaUpdateRate=").append(mDoaUpdateRate).append("\n");
        builder.append(", mNoiseMatrixThresholdLevel=").append(mNoiseMatrixThresholdLevel).append("\n");
        builder.append(", mNoiseMatrixUpdateRate=").append(mNoiseMatrixUpdateRate).append("\n");
        builder.append(", mMicDistance=").append(mMicDistance).append("\n");
        builder.append(", mMode=").append(mMode).append("\n");
        builder.append(", mWidth=").append(mWidth).append("\n");
        builder.append(", mSuppression=").append(mSuppression).append("}");
        return builder.toString();
    }

}
