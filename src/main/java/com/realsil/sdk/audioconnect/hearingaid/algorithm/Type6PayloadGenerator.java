/*
 * Converts a BeamformingEffect switch to and from its 4-byte payload, in which only the first byte
 * carries data.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Beamforming payload (type 6), 4 bytes: [on, 0, 0, 0].
 */
public class Type6PayloadGenerator {

    public static byte[] native_generate_type6_payload(BeamformingEffect effect) {
        return new byte[]{(byte) (effect.isOn() ? 1 : 0), 0, 0, 0};
    }

    public static BeamformingEffect native_parse_type6_payload(byte[] payload) {
        BeamformingEffect effect = new BeamformingEffect();
        // Any nonzero first byte counts as on; the remaining bytes are not read.
        effect.setOn(payload[0] != 0);
        return effect;
    }
}
