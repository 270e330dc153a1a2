/*
 * Reads and writes the 12 raw bytes of a SoundEffect; generating delegates to
 * Type3PayloadGenerator.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Reads and writes the type 3 part of the tool data.
 */
public class Type3PayloadGeneratorProxy {

    public static byte[] generate_type3_payload(SoundEffect soundEffect) {
        return Type3PayloadGenerator.native_generate_type3_payload(soundEffect);
    }

    public static SoundEffect parse_type3_payload(byte[] payload) {
        SoundEffect soundEffect = new SoundEffect();
        // Only the first 12 bytes are copied, and a shorter payload throws; mNormalMode stays at
        // true until the caller sets it.
        System.arraycopy(payload, 0, soundEffect.mPayload, 0, SoundEffect.PAYLOAD_LENGTH);
        return soundEffect;
    }
}
