package com.realsil.sdk.bbpro.equalizer;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.core.BeeError;

/**
 * Stand-in for the device SDK's eq client. The device keeps an entry index per eq type and audio
 * mode; reading or selecting the microphone (ambient, type 1) eq updates getEqInfo() and reports
 * device info change 33.
 */
public class EqModelClient {

    public static final int EQ_TYPE_MIC_APT = 1;
    public static final int INFO_APT_EQ = 33;

    private final BeeProManager manager;
    private final EqInfo eqInfo = new EqInfo();

    public EqModelClient(BeeProManager manager) {
        this.manager = manager;
    }

    public EqInfo getEqInfo() {
        return eqInfo;
    }

    public BeeError getEqEntryIndex(GetEqEntryIndexReq req) {
        if (!manager.isConnected()) {
            return new BeeError(32);
        }
        report(req.eqType, manager.getDevice().getEqIndex(req.eqType, req.eqMode));
        return new BeeError(0);
    }

    public BeeError setEqEntryIndex(SetEqEntryIndexReq req) {
        if (!manager.isConnected()) {
            return new BeeError(32, "no device connected");
        }
        manager.getDevice().setEqIndex(req.eqType, req.eqMode, req.index);
        report(req.eqType, req.index);
        return new BeeError(0);
    }

    private void report(int eqType, int index) {
        if (eqType == EQ_TYPE_MIC_APT) {
            eqInfo.micAptEqActiveIndex = index;
            manager.notifyDeviceInfoChanged(INFO_APT_EQ);
        }
    }
}
