package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Sound effect payload (type 3): the 12 bytes the effect holds.
 */
public class Type3PayloadGenerator {

    public static byte[] native_generate_type3_payload(SoundEffect soundEffect) {
        return soundEffect.mPayload.clone();
    }
}
