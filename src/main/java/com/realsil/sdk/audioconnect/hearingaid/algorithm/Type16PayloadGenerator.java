package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * DSP gain payload (type 16), 4 bytes: [left i16 LE, right i16 LE], each already in 1/128 dB.
 */
public class Type16PayloadGenerator {

    public static byte[] native_generate_dsp_gain_payload(short left, short right) {
        return new byte[]{(byte) left, (byte) (left >> 8), (byte) right, (byte) (right >> 8)};
    }
}
