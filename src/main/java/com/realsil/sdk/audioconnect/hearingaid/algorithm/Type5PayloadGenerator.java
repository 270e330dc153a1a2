/*
 * Converts an OwnVoiceReduction to and from its 4-byte payload, with the switch in byte 0 and the
 * level in byte 1.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Own voice reduction payload (type 5), 4 bytes: [on, level, 0, 0].
 */
public class Type5PayloadGenerator {

    public static byte[] native_generate_type5_payload(OwnVoiceReduction effect) {
        return new byte[]{(byte) (effect.isOn() ? 1 : 0), (byte) effect.getLevel(), 0, 0};
    }

    public static OwnVoiceReduction native_parse_type5_payload(byte[] payload) {
        OwnVoiceReduction effect = new OwnVoiceReduction();
        effect.setOn(payload[0] != 0);
        // Masking with 0xFF keeps the level in 0..255, e.g. byte 0x80 becomes 128, not -128.
        effect.setLevel(payload[1] & 0xFF);
        return effect;
    }
}
