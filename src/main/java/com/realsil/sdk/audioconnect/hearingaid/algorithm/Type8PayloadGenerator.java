package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Algorithm config payload (type 8), 4 bytes: [ha test, second mic select, output gain i16 LE].
 */
public class Type8PayloadGenerator {

    public static byte[] native_generate_type8_payload(AlgorithmConfig config) {
        int gain = config.getOutputGain();
        return new byte[]{(byte) (config.isHaTest() ? 1 : 0), (byte) config.getSecMicSelect(),
                (byte) gain, (byte) (gain >> 8)};
    }
}
