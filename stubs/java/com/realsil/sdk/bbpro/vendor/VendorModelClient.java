package com.realsil.sdk.bbpro.vendor;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.core.BeeError;

/**
 * Stand-in for the device SDK's vendor client: the listening mode. Each change or query is
 * reported to the VendorModelCallbacks as device info change 17.
 */
public class VendorModelClient {

    public static final int INFO_LISTENING_MODE = 17;

    private final BeeProManager manager;

    public VendorModelClient(BeeProManager manager) {
        this.manager = manager;
    }

    public BeeError setListeningMode(byte mode) {
        if (!manager.isConnected()) {
            return new BeeError(32);
        }
        manager.getDevice().setListeningMode(mode);
        manager.notifyVendorDeviceInfoChanged(INFO_LISTENING_MODE);
        return new BeeError(0);
    }

    public BeeError queryListeningModeStatus() {
        if (!manager.isConnected()) {
            return new BeeError(32);
        }
        manager.notifyVendorDeviceInfoChanged(INFO_LISTENING_MODE);
        return new BeeError(0);
    }
}
