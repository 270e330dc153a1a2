package com.realsil.sdk.audioconnect.hearingaid.algorithm;

import java.util.Arrays;

/**
 * Sound effect (type 3). Its 12 payload bytes carry no field the app reads, so they are kept as
 * they came from the device. normalMode is not stored in them: the parser sets it from the gain
 * mode of the tool data.
 */
public class SoundEffect implements Cloneable {

    public static final int PAYLOAD_LENGTH = 12;

    public boolean mNormalMode = true;

    public byte[] mPayload = new byte[PAYLOAD_LENGTH];

    @Override
    public Object clone() {
        SoundEffect object = null;
        try {
            object = (SoundEffect) super.clone();
            object.mPayload = mPayload.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void setNormalMode(boolean normalMode) {
        this.mNormalMode = normalMode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SoundEffect{");
        builder.append("\n, mNormalMode=").append(mNormalMode);
        builder.append("\n, mPayload=").append(Arrays.toString(mPayload)).append("}");
        return builder.toString();
    }
}
