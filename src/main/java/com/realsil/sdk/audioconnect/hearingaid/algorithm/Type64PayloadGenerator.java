package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Adaptive beamforming payload (type 64), 8 bytes, one per field in declaration order: doa
 * threshold level, doa update rate, noise matrix threshold level, noise matrix update rate, mic
 * distance, mode, width, suppression.
 */
public class Type64PayloadGenerator {

    public static byte[] native_generate_type64_payload(AdaptiveBeamForming abf) {
        return new byte[]{(byte) abf.getDoaThresholdLevel(), (byte) abf.getDoaUpdateRate(),
                (byte) abf.getNoiseMatrixThresholdLevel(), (byte) abf.getNoiseMatrixUpdateRate(),
                (byte) abf.getMicDistance(), (byte) abf.getMode(), (byte) abf.getWidth(),
                (byte) abf.getSuppression()};
    }

    public static AdaptiveBeamForming native_parse_type64_payload(byte[] payload) {
        AdaptiveBeamForming abf = new AdaptiveBeamForming();
        abf.setDoaThresholdLevel(payload[0] & 0xFF);
        abf.setDoaUpdateRate(payload[1] & 0xFF);
        abf.setNoiseMatrixThresholdLevel(payload[2] & 0xFF);
        abf.setNoiseMatrixUpdateRate(payload[3] & 0xFF);
        abf.setMicDistance(payload[4] & 0xFF);
        abf.setMode(payload[5] & 0xFF);
        abf.setWidth(payload[6] & 0xFF);
        abf.setSuppression(payload[7] & 0xFF);
        return abf;
    }
}
