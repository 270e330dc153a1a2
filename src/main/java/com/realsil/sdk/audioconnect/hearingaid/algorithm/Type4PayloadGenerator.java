/*
 * Converts a NoiseReductionEffect to and from its 4-byte payload, with the switch in byte 0 and
 * the level in byte 1.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Noise reduction payload (type 4), 4 bytes: [on, level, 0, 0].
 */
public class Type4PayloadGenerator {

    public static byte[] native_generate_type4_payload(NoiseReductionEffect effect) {
        return new byte[]{(byte) (effect.isOn() ? 1 : 0), (byte) effect.getLevel(), 0, 0};
    }

    public static NoiseReductionEffect native_parse_type4_payload(byte[] payload) {
        NoiseReductionEffect effect = new NoiseReductionEffect();
        effect.setOn(payload[0] != 0);
        // Masking with 0xFF keeps the level in 0..255, e.g. byte 0xFF becomes 255, not -1.
        effect.setLevel(payload[1] & 0xFF);
        return effect;
    }
}
