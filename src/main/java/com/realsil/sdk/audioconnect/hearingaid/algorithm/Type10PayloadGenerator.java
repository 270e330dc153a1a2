/*
 * Converts between an OutputLimiter and its payload by copying the 16 held bytes in either
 * direction, without decoding any field.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Output limiter payload (type 10), the 16 bytes the limiter holds.
 */
public class Type10PayloadGenerator {

    public static byte[] native_generate_type10_payload(OutputLimiter limiter) {
        // A fresh copy is returned, so edits to the result leave the limiter unchanged.
        return limiter.mPayload.clone();
    }

    public static OutputLimiter native_parse_type10_payload(byte[] payload) {
        OutputLimiter limiter = new OutputLimiter();
        // The payload needs at least 16 bytes or arraycopy throws; bytes past 16 are ignored.
        System.arraycopy(payload, 0, limiter.mPayload, 0, OutputLimiter.PAYLOAD_LENGTH);
        return limiter;
    }
}
