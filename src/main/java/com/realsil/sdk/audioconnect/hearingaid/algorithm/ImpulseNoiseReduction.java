/*
 * Holds the switch, intensity and sensitivity of impulse noise reduction. Type12PayloadGenerator
 * turns an instance into its 4-byte payload and back, and clone() gives an independent copy.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Impulse noise reduction (type 12). Stored in the tool data as [on, intensity, sensitivity, 0].
 */
public class ImpulseNoiseReduction implements Cloneable {

    /**
     * 瞬态噪声抑制开关
     */
    public boolean mOn;
    /**
     * 抑制强度, 0-4
     */
    public int mIntensity;
    /**
     * 检测灵敏度, 0-4
     */
    public int mSensitivity;

    @Override
    public Object clone() {
        // A shallow copy is enough because every field is a primitive; Object.clone does not throw
        // for a Cloneable class, but if it did, null would be returned.
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    public boolean isOn() {
        return mOn;
    }

    public void setOn(boolean on) {
        this.mOn = on;
    }

    public int getIntensity() {
        return mIntensity;
    }

    /**
     * No range check here; Type12PayloadGenerator writes the value as one byte, so 260 would be
     * sent as 4.
     */
    public void setIntensity(int intensity) {
        this.mIntensity = intensity;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.mSensitivity = sensitivity;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ImpulseNoiseReduction{");
        builder.append("\n, mOn=").append(mOn);
        builder.append("\n, mIntensity=").append(mIntensity);
        builder.append("\n, mSensitivity=").append(mSensitivity);
        builder.append("}");
        return builder.toString();
    }
}
