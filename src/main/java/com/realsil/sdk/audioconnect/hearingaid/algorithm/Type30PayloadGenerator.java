package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Noise gating filter payload (type 30), 2 bytes: [level i16 LE].
 */
public class Type30PayloadGenerator {

    public static byte[] native_generate_type30_payload(int level) {
        return new byte[]{(byte) level, (byte) (level >> 8)};
    }
}
