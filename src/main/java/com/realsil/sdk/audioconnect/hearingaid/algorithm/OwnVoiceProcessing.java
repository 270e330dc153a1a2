/*
 * Holds the suppression switch and level of own voice processing. Type65PayloadGenerator writes
 * them as the first two payload bytes and reads them back, and clone() returns an independent copy
 * because both fields are primitives.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Own voice processing (type 65). Stored in the tool data as [suppression enable, suppression level,
 * 0, 0].
 */
public class OwnVoiceProcessing implements Cloneable {

    /**
     * 主音抑制开关
     */
    public boolean mSuppressionEnable;
    /**
     * 主音抑制等级
     */
    public int mSuppressionLevel;

    @Override
    public Object clone() {
        // Object.clone does not throw for a class implementing Cloneable; if it did, the trace
        // would be printed and null returned.
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    public boolean isSuppressionEnable() {
        return mSuppressionEnable;
    }

    public void setSuppressionEnable(boolean suppressionEnable) {
        this.mSuppressionEnable = suppressionEnable;
    }

    public int getSuppressionLevel() {
        return mSuppressionLevel;
    }

    /**
     * No range is enforced; the level travels as one unsigned byte, so values 0..255 survive a
     * write and parse round trip unchanged.
     */
    public void setSuppressionLevel(int suppressionLevel) {
        this.mSuppressionLevel = suppressionLevel;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OwnVoiceProcessing{");
        builder.append("\n, mSuppressionEnable=").append(mSuppressionEnable);
        builder.append("\n, mSuppressionLevel=").append(mSuppressionLevel);
        builder.append("}");
        return builder.toString();
    }
}
