package com.realsil.sdk.bbpro.model;

/**
 * Stand-in for the device SDK's device info, kept up to date by the device.
 */
public class DeviceInfo {

    public String brEdrName;
    public String leAddr;
    public boolean haSupported;
    public boolean ullRhaModeSupported;
    public int chipId;
    public byte listeningModeState;
    public boolean rws;
    public boolean leftConnected;
    public boolean rightConnected;
    public int leftBatteryValue;
    public int rightBatteryValue;

    public String getBrEdrName() {
        return brEdrName;
    }

    public String getLeAddr() {
        return leAddr;
    }

    public boolean isHASupported() {
        return haSupported;
    }

    public boolean isUllRhaModeSupported() {
        return ullRhaModeSupported;
    }

    public int getChipId() {
        return chipId;
    }

    public byte getListeningModeState() {
        return listeningModeState;
    }

    public boolean isRws() {
        return rws;
    }

    public RwsInfo wrapperRwsInfo() {
        RwsInfo info = new RwsInfo();
        info.isRws = rws;
        info.leftConnected = leftConnected;
        info.rightConnected = rightConnected;
        info.leftBatteryValue = leftBatteryValue;
        info.rightBatteryValue = rightBatteryValue;
        return info;
    }
}
