/*
 * Converts an ImpulseNoiseReduction to and from its 4-byte payload; generating and then parsing
 * returns the same values for fields in 0..255.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Impulse noise reduction payload (type 12), 4 bytes: [on, intensity, sensitivity, 0].
 */
public class Type12PayloadGenerator {

    public static byte[] native_generate_type12_payload(ImpulseNoiseReduction effect) {
        // Each cast keeps only the low 8 bits of the int.
        return new byte[]{(byte) (effect.isOn() ? 1 : 0), (byte) effect.getIntensity(),
                (byte) effect.getSensitivity(), 0};
    }

    public static ImpulseNoiseReduction native_parse_type12_payload(byte[] payload) {
        ImpulseNoiseReduction effect = new ImpulseNoiseReduction();
        effect.setOn(payload[0] != 0);
        // Masking with 0xFF reads the byte as unsigned, so a stored 0xC8 gives 200 rather than
        // -56.
        effect.setIntensity(payload[1] & 0xFF);
        effect.setSensitivity(payload[2] & 0xFF);
        return effect;
    }
}
