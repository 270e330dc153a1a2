package com.realsil.sdk.bbpro.core.transportlayer;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the device SDK's transport callback.
 */
public class TransportLayerCallback {

    public void onAckReceive(AckPacket packet) {
    }

    public void onConnectionStateChanged(BluetoothDevice device, boolean isAutoChange, int state) {
    }

    public void onDataReceive(TransportLayerPacket packet) {
    }
}
