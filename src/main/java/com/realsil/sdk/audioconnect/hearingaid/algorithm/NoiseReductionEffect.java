/*
 * Holds the switch and level of noise reduction, which Type4PayloadGenerator converts to and from
 * its 4-byte payload; clone() copies both fields because they are primitives.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Noise reduction (type 4). Stored in the tool data as [on, level, 0, 0].
 */
public class NoiseReductionEffect implements Cloneable {

    /**
     * 降噪开关
     */
    public boolean mOn;
    /**
     * 降噪等级, 0-7
     */
    public int mLevel;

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

    public void setOn(boolean on) {
        this.mOn = on;
    }

    public int getLevel() {
        return mLevel;
    }

    /**
     * Not checked against 0-7; Type4PayloadGenerator keeps only the low 8 bits, so a level of 300
     * would be sent as 44.
     */
    public void setLevel(int level) {
        this.mLevel = level;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NoiseReductionEffect{");
        builder.append("\n, mOn=").append(mOn);
        builder.append("\n, mLevel=").append(mLevel);
        builder.append("}");
        return builder.toString();
    }
}
