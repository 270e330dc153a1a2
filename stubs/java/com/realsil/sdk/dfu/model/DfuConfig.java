package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the device SDK's update settings. The stand-in uses the address and the file;
 * the rest is kept.
 */
public class DfuConfig {

    private String address;
    private String filePath;
    private int fileLocation;
    private int channelType;
    private int maxPacketSize;
    private int otaWorkMode;
    private int protocolType;
    private boolean automaticActiveEnabled;
    private boolean batteryCheckEnabled;
    private boolean icCheckEnabled;
    private boolean versionCheckEnabled;
    private int versionCheckMode;

    public String getAddress() {
        return address;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileLocation(int fileLocation) {
        this.fileLocation = fileLocation;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setMaxPacketSize(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    public void setOtaWorkMode(int otaWorkMode) {
        this.otaWorkMode = otaWorkMode;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setAutomaticActiveEnabled(boolean enabled) {
        this.automaticActiveEnabled = enabled;
    }

    public void setBatteryCheckEnabled(boolean enabled) {
        this.batteryCheckEnabled = enabled;
    }

    public void setIcCheckEnabled(boolean enabled) {
        this.icCheckEnabled = enabled;
    }

    public void setVersionCheckEnabled(boolean enabled) {
        this.versionCheckEnabled = enabled;
    }

    public void setVersionCheckMode(int versionCheckMode) {
        this.versionCheckMode = versionCheckMode;
    }
}
