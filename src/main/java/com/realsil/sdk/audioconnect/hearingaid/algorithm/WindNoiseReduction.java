/*
 * Holds the single switch of wind noise reduction, which Type11PayloadGenerator converts to and
 * from a 4-byte payload; clone() yields an independent copy.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Wind noise reduction (type 11). Stored in the tool data as [on, 0, 0, 0].
 */
public class WindNoiseReduction implements Cloneable {

    /**
     * 风噪抑制开关
     */
    public boolean mOn;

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

    public boolean isOn() {
        return mOn;
    }

    /**
     * When written, true becomes byte 1; when parsed, any nonzero first byte reads back as true.
     */
    public void setOn(boolean on) {
        this.mOn = on;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WindNoiseReduction{");
        builder.append("\n, mOn=").append(mOn);
        builder.append("}");
        return builder.toString();
    }
}
