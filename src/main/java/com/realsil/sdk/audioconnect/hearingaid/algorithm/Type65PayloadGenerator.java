/*
 * Converts an OwnVoiceProcessing to and from its 4-byte payload, with the suppression switch in
 * byte 0 and the suppression level in byte 1.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Own voice processing payload (type 65), 4 bytes: [suppression enable, suppression level, 0, 0].
 */
public class Type65PayloadGenerator {

    public static byte[] native_generate_type65_payload(OwnVoiceProcessing ovp) {
        // The level cast keeps only its low 8 bits, so 257 would be sent as 1.
        return new byte[]{(byte) (ovp.isSuppressionEnable() ? 1 : 0), (byte) ovp.getSuppressionLevel(), 0, 0};
    }

    public static OwnVoiceProcessing native_parse_type65_payload(byte[] payload) {
        OwnVoiceProcessing ovp = new OwnVoiceProcessing();
        ovp.setSuppressionEnable(payload[0] != 0);
        // Read unsigned, so a stored 0x90 gives 144 rather than -112.
        ovp.setSuppressionLevel(payload[1] & 0xFF);
        return ovp;
    }
}
