package com.realsil.sdk.bbpro.vendor;

import com.realsil.sdk.bbpro.model.DeviceInfo;

/**
 * Stand-in for the device SDK's vendor model callback.
 */
public class VendorModelCallback {

    public void onOperationComplete(int opcode, byte status) {
    }

    public void onDeviceInfoChanged(int infoType, DeviceInfo deviceInfo) {
    }
}
