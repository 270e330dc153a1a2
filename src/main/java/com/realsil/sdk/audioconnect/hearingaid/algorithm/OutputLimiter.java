package com.realsil.sdk.audioconnect.hearingaid.algorithm;

import java.util.Arrays;

/**
 * Output limiter (type 10). No caller reads or sets any of its fields, so its 16 payload bytes are
 * kept as they came from the device and written back unchanged.
 */
public class OutputLimiter implements Cloneable {

    public static final int PAYLOAD_LENGTH = 16;

    public byte[] mPayload = new byte[PAYLOAD_LENGTH];

    @Override
    public Object clone() {
        OutputLimiter object = null;
        try {
            object = (OutputLimiter) super.clone();
            object.mPayload = mPayload.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        return "OutputLimiter{\n, mPayload=" + Arrays.toString(mPayload) + "}";
    }
}
