package com.realsil.sdk.audioconnect.hearingaid.algorithm;

/**
 * Builds the per-ear WDRC (type 7) block from the UI levels, with the bounds of the device's
 * graphic eq configuration (the default configuration until the device has sent its own).
 * Levels 0..100 with 50 as neutral map linearly onto each bound; gains are i16 LE in 1/128 dB:
 * <pre>
 * [gain mode u8][channel count n u8][volume gain i16][balance attenuation i16]
 * then n x [centre frequency u16][channel gain i16]
 * </pre>
 */
public class WdrcPayloadGeneratorProxy {

    public static GraphicEqConfiguration sConfiguration;

    public static void setGraphicEqConfiguration(GraphicEqConfiguration configuration) {
        sConfiguration = configuration;
    }

    /**
     * @param balance this ear's balance, 0..100; above 50 the ear is attenuated, up to the
     *                balance gain at 100
     */
    public static byte[] generate_wdrc_payload(int gainMode, int volume, int balance, int[] eqLevels) {
        GraphicEqConfiguration config = sConfiguration != null ? sConfiguration
                : new GraphicEqConfiguration.Builder().build();
        int n = eqLevels == null ? 0 : eqLevels.length;
        byte[] payload = new byte[6 + 4 * n];
        payload[0] = (byte) gainMode;
        payload[1] = (byte) n;
        double volumeGain = config.getMinVolumeGain() + (config.getMaxVolumeGain() - config.getMinVolumeGain())
                * clamp(volume) / 100.0;
        putQ7(payload, 2, volumeGain);
        putQ7(payload, 4, config.getBalanceGain() * Math.max(0, clamp(balance) - 50) / 50.0);
        for (int i = 0; i < n; i++) {
            int index = 6 + 4 * i;
            int freq = i < config.getEqChannelNumber() ? (int) config.getEqChannelCenterFrequency()[i] : 0;
            payload[index] = (byte) freq;
            payload[index + 1] = (byte) (freq >> 8);
            double max = i < config.getEqChannelNumber() ? config.getMaxEqLevelGain()[i] : 0;
            double min = i < config.getEqChannelNumber() ? config.getMinEqLevelGain()[i] : 0;
            int level = clamp(eqLevels[i]);
            putQ7(payload, index + 2, level >= 50 ? max * (level - 50) / 50.0 : min * (50 - level) / 50.0);
        }
        return payload;
    }

    private static int clamp(int level) {
        return Math.max(0, Math.min(100, level));
    }

    private static void putQ7(byte[] payload, int index, double db) {
        int value = (int) Math.round(db * 128);
        payload[index] = (byte) value;
        payload[index + 1] = (byte) (value >> 8);
    }
}
