package com.realsil.sdk.dfu.model;

import java.util.List;

/**
 * Stand-in for the device SDK's update info of a device: its firmware images and the update
 * protocol it speaks.
 */
public class OtaDeviceInfo {

    private final List<ImageVersionInfo> existImageVersionInfos;
    private final int protocolType;

    public OtaDeviceInfo(List<ImageVersionInfo> existImageVersionInfos, int protocolType) {
        this.existImageVersionInfos = existImageVersionInfos;
        this.protocolType = protocolType;
    }

    public List<ImageVersionInfo> getExistImageVersionInfos() {
        return existImageVersionInfos;
    }

    public int getProtocolType() {
        return protocolType;
    }
}
