/*
 * Holds one equalization setting: a volume level and a balance level on a 0 to 100 scale, upper
 * and lower decibel bounds for volume, a lower bound for balance, and four per-channel arrays for
 * gain level, centre frequency and gain upper and lower bounds. It can be built empty, which
 * leaves numbers at zero and arrays null, or filled through the nine-argument constructor. Each
 * field has a getter and setter. Nothing here checks that the arrays share a length or that values
 * sit in the EqualizationConstants ranges.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class EqualizationEffect implements Cloneable {

    /**
     * 音量增益调节上界
     */
    public double volumeGainUbDb;
    /**
     * 音量增益调节下界
     */
    public double volumeGainLbDb;
    /**
     * 音量的等级 0 ~ 100
     */
    public int volume;

    /**
     * 音量平衡调节下界
     */
    public double balanceGainLbDb;

    /**
     * 音量平衡等级 0 ~ 100
     */
    public int balance;

    /**
     * 均衡通道增益等级数组
     */
    public int eqChGainLevel[];

    /**
     * 均衡通道中心频率数组
     */
    public double eqChCenterFreqHz[];

    /**
     * 均衡通道的增益上界数组
     */
    public double eqChGainUbDb[];
    /**
     * 均衡通道的增益下界
     */
    public double eqChGainLbDb[];

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    public double getVolumeGainUbDb() {
        return volumeGainUbDb;
    }

    public void setVolumeGainUbDb(double volumeGainUbDb) {
        this.volumeGainUbDb = volumeGainUbDb;
    }

    public double getVolumeGainLbDb() {
        return volumeGainLbDb;
    }

    public void setVolumeGainLbDb(double volumeGainLbDb) {
        this.volumeGainLbDb = volumeGainLbDb;
    }

    public double getBalanceGainLbDb() {
        return balanceGainLbDb;
    }

    public void setBalanceGainLbDb(double balanceGainLbDb) {
        this.balanceGainLbDb = balanceGainLbDb;
    }

    public int[] getEqChGainLevel() {
        return eqChGainLevel;
    }

    /**
     * The caller's array reference is stored, not a copy. The other array setters and getters pass
     * references the same way.
     */
    public void setEqChGainLevel(int[] eqChGainLevel) {
        this.eqChGainLevel = eqChGainLevel;
    }

    public double[] getEqChCenterFreqHz() {
        return eqChCenterFreqHz;
    }

    public void setEqChCenterFreqHz(double[] eqChCenterFreqHz) {
        this.eqChCenterFreqHz = eqChCenterFreqHz;
    }

    public double[] getEqChGainUbDb() {
        return eqChGainUbDb;
    }

    public void setEqChGainUbDb(double[] eqChGainUbDb) {
        this.eqChGainUbDb = eqChGainUbDb;
    }

    public double[] getEqChGainLbDb() {
        return eqChGainLbDb;
    }

    public void setEqChGainLbDb(double[] eqChGainLbDb) {
        this.eqChGainLbDb = eqChGainLbDb;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public EqualizationEffect() {
    }

    /**
     * The argument order differs from the field order: volume and balance come first, and the
     * volume upper bound comes before the lower bound. Arrays are kept by reference, so passing
     * the EqualizationConstants default arrays makes this object share them.
     */
    public EqualizationEffect(int volume, int balance, double volumeGainUbDb, double volumeGainLbDb, double balanceGainLbDb, int[] eqChGainLevel, double[] eqChCenterFreqHz, double[] eqChGainUbDb, double[] eqChGainLbDb) {
        this.volume = volume;
        this.balance = balance;
        this.volumeGainUbDb = volumeGainUbDb;
        this.volumeGainLbDb = volumeGainLbDb;
        this.balanceGainLbDb = balanceGainLbDb;
        this.eqChGainLevel = eqChGainLevel;
        this.eqChCenterFreqHz = eqChCenterFreqHz;
        this.eqChGainUbDb = eqChGainUbDb;
        this.eqChGainLbDb = eqChGainLbDb;
    }
}
