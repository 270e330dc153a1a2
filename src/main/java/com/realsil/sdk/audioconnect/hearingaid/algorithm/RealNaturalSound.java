/*
 * Holds the single switch of real natural sound, which Type14PayloadGenerator converts to and from
 * a 4-byte payload; clone() yields an independent copy.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Real natural sound (type 14). Stored in the tool data as [enable, 0, 0, 0].
 */
public class RealNaturalSound implements Cloneable {

    /**
     * 自然声开关
     */
    public boolean mEnable;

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

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * When written, true becomes byte 1; when parsed, any nonzero first byte reads back as true.
     */
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RealNaturalSound{");
        builder.append("\n, mEnable=").append(mEnable);
        builder.append("}");
        return builder.toString();
    }
}
