/*
 * Holds the switch and level of own voice reduction, which Type5PayloadGenerator converts to and
 * from its 4-byte payload; clone() copies both primitive fields.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Own voice reduction (type 5). Stored in the tool data as [on, level, 0, 0].
 */
public class OwnVoiceReduction implements Cloneable {

    /**
     * 主音处理开关
     */
    public boolean mOn;
    /**
     * 主音处理等级, 0-7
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
     * Not checked against 0-7; only the low 8 bits reach the payload, so 256 would be sent as 0.
     */
    public void setLevel(int level) {
        this.mLevel = level;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OwnVoiceReduction{");
        builder.append("\n, mOn=").append(mOn);
        builder.append("\n, mLevel=").append(mLevel);
        builder.append("}");
        return builder.toString();
    }
}
