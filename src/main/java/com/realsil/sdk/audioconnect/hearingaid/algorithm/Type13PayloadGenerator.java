package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Feedback cancellation payload (type 13), 4 bytes: [on, level, performance, fbc test].
 */
public class Type13PayloadGenerator {

    public static byte[] native_generate_type13_payload(FeedbackCancellation fbc) {
        return new byte[]{(byte) (fbc.isOn() ? 1 : 0), (byte) fbc.getLevel(),
                (byte) fbc.getPerformance(), (byte) (fbc.isFbcTest() ? 1 : 0)};
    }
}
