/*
 * Converts a WindNoiseReduction switch to and from its 4-byte payload, in which only the first
 * byte carries data.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Wind noise reduction payload (type 11), 4 bytes: [on, 0, 0, 0].
 */
public class Type11PayloadGenerator {

    public static byte[] native_generate_type11_payload(WindNoiseReduction effect) {
        return new byte[]{(byte) (effect.isOn() ? 1 : 0), 0, 0, 0};
    }

    public static WindNoiseReduction native_parse_type11_payload(byte[] payload) {
        WindNoiseReduction effect = new WindNoiseReduction();
        // Any nonzero first byte, such as 2, counts as on; the other bytes are not read.
        effect.setOn(payload[0] != 0);
        return effect;
    }
}
