package com.realsil.sdk.bbpro.core.peripheral;

import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;

/**
 * Receives a peripheral's connection changes and the packets it gets from its device.
 */
public abstract class PeripheralCallback {

    public void onConnectionStateChanged(Peripheral peripheral, int state) {
    }

    public void onHfpConnectionStateChanged(Peripheral peripheral, boolean connected) {
    }

    public void onAckReceived(Peripheral peripheral, AckPacket packet) {
    }

    public void onEventReported(Peripheral peripheral, TransportLayerPacket packet) {
    }
}
