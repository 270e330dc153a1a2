/*
 * Holds the volume, balance and per-channel equalizer bounds that WdrcPayloadGeneratorProxy scales
 * UI levels against, and is built only through the nested Builder because the constructor is
 * private. The Builder starts from values in EqualizationConstants, each setter overwrites one of
 * them, and build() copies the current values into a new configuration. Arrays are passed along by
 * reference at every step, so a configuration, the Builder it came from and any array handed to a
 * setter all see the same elements. WdrcPayloadGeneratorProxy indexes the three arrays up to
 * eqChannelNumber - 1, so each array must be at least that long.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

import java.util.Arrays;

/**
 * The graphic eq bounds of the device (its "UI gain" settings): volume gain bounds, balance gain
 * and, per channel, the centre frequency and the gain bounds, all in dB. The Builder starts from
 * the defaults in EqualizationConstants.
 */
public class GraphicEqConfiguration {

    /**
     * mode has no getter; apart from toString it is reachable only through this public field.
     */
    public int mode;
    public double maxVolumeGain;
    public double minVolumeGain;
    public double balanceGain;
    /**
     * Nothing here checks this count against the lengths of the three arrays below.
     */
    public int eqChannelNumber;
    /**
     * Index i of this array and of the two gain arrays below all describe the same channel.
     */
    public double[] eqChannelCenterFrequency;
    public double[] maxEqLevelGain;
    public double[] minEqLevelGain;

    /**
     * Only array references are copied, so two configurations built from one Builder share the
     * same arrays.
     */
    private GraphicEqConfiguration(Builder builder) {
        mode = builder.mode;
        maxVolumeGain = builder.maxVolumeGain;
        minVolumeGain = builder.minVolumeGain;
        balanceGain = builder.balanceGain;
        eqChannelNumber = builder.eqChannelNumber;
        eqChannelCenterFrequency = builder.eqChannelCenterFrequency;
        maxEqLevelGain = builder.maxEqLevelGain;
        minEqLevelGain = builder.minEqLevelGain;
    }

    public double getMaxVolumeGain() {
        return maxVolumeGain;
    }

    public double getMinVolumeGain() {
        return minVolumeGain;
    }

    public double getBalanceGain() {
        return balanceGain;
    }

    public int getEqChannelNumber() {
        return eqChannelNumber;
    }

    /**
     * Returns the stored array itself, so writing into it changes this configuration and any other
     * built from the same Builder.
     */
    public double[] getEqChannelCenterFrequency() {
        return eqChannelCenterFrequency;
    }

    public double[] getMaxEqLevelGain() {
        return maxEqLevelGain;
    }

    public double[] getMinEqLevelGain() {
        return minEqLevelGain;
    }

    @Override
    public String toString() {
        return "GraphicEqConfiguration{mode=" + mode +
                ", maxVolumeGain=" + maxVolumeGain +
                ", minVolumeGain=" + minVolumeGain +
                ", balanceGain=" + balanceGain +
                ", eqChannelNumber=" + eqChannelNumber +
                ", eqChannelCenterFrequency=" + Arrays.toString(eqChannelCenterFrequency) +
                ", maxEqLevelGain=" + Arrays.toString(maxEqLevelGain) +
                ", minEqLevelGain=" + Arrays.toString(minEqLevelGain) + "}";
    }

    public static class Builder {
        private int mode = EqualizationConstants.DEFAULT_MODE;
        private double maxVolumeGain = EqualizationConstants.DEFAULT_VOLUME_GAIN_UB;
        private double minVolumeGain = EqualizationConstants.DEFAULT_VOLUME_GAIN_LB;
        private double balanceGain = EqualizationConstants.DEFAULT_BALANCE_GAIN_LB_DB;
        private int eqChannelNumber = EqualizationConstants.DEFAULT_EQUALIZATION_CHANNEL_NUM;
        /**
         * The default arrays are cloned so that writes through a configuration cannot alter the
         * constant arrays in EqualizationConstants.
         */
        private double[] eqChannelCenterFrequency = EqualizationConstants.DEFAULT_EQUALIZATION_CENTRAL_FREQUENCY_ARRAY.clone();
        private double[] maxEqLevelGain = EqualizationConstants.DEFAULT_EQUALIZATION_GAIN_UB_ARRAY.clone();
        private double[] minEqLevelGain = EqualizationConstants.DEFAULT_EQUALIZATION_GAIN_LB_ARRAY.clone();

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setMaxVolumeGain(double maxVolumeGain) {
            this.maxVolumeGain = maxVolumeGain;
            return this;
        }

        public Builder setMinVolumeGain(double minVolumeGain) {
            this.minVolumeGain = minVolumeGain;
            return this;
        }

        public Builder setBalanceGain(double balanceGain) {
            this.balanceGain = balanceGain;
            return this;
        }

        public Builder setEqChannelNumber(int eqChannelNumber) {
            this.eqChannelNumber = eqChannelNumber;
            return this;
        }

        /**
         * The caller's array replaces the cloned default as is, so later writes into it show in
         * every configuration built from this Builder afterwards.
         */
        public Builder setEqChannelCenterFrequency(double[] eqChannelCenterFrequency) {
            this.eqChannelCenterFrequency = eqChannelCenterFrequency;
            return this;
        }

        public Builder setMaxEqLevelGain(double[] maxEqLevelGain) {
            this.maxEqLevelGain = maxEqLevelGain;
            return this;
        }

        public Builder setMinEqLevelGain(double[] minEqLevelGain) {
            this.minEqLevelGain = minEqLevelGain;
            return this;
        }

        /**
         * Calling setters after build() does not change an existing configuration, but writing
         * into an array it shares with the Builder does.
         */
        public GraphicEqConfiguration build() {
            return new GraphicEqConfiguration(this);
        }
    }
}
