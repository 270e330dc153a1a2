/*
 * Converts a RealNaturalSound switch to and from its 4-byte payload, in which only the first byte
 * carries data.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Real natural sound payload (type 14), 4 bytes: [enable, 0, 0, 0].
 */
public class Type14PayloadGenerator {

    public static byte[] native_generate_type14_payload(RealNaturalSound effect) {
        return new byte[]{(byte) (effect.isEnable() ? 1 : 0), 0, 0, 0};
    }

    public static RealNaturalSound native_parse_type14_payload(byte[] payload) {
        RealNaturalSound effect = new RealNaturalSound();
        // Any nonzero first byte counts as enabled; the payload must not be empty.
        effect.setEnable(payload[0] != 0);
        return effect;
    }
}
