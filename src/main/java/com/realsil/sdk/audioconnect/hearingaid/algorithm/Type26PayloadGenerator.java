package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Hearing aid eq mode payload (type 26), 4 bytes: [param i16 LE, mode i16 LE].
 */
public class Type26PayloadGenerator {

    public static byte[] native_generate_type26_payload(int param, int mode) {
        return new byte[]{(byte) param, (byte) (param >> 8), (byte) mode, (byte) (mode >> 8)};
    }
}
