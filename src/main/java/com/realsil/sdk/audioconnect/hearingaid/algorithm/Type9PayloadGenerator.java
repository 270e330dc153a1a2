/*
 * Encodes a DeHowling switch as one byte, 1 for on and 0 for off, with no padding bytes and no
 * parser.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * De-howling payload (type 9), 1 byte: [on].
 */
public class Type9PayloadGenerator {

    public static byte[] native_generate_type9_payload(DeHowling deHowling) {
        return new byte[]{(byte) (deHowling.isOn() ? 1 : 0)};
    }
}
