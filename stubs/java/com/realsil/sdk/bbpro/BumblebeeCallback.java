/*
 * Empty handlers: subclasses override only the events they need.
 */
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;

import com.realsil.sdk.bbpro.model.DeviceInfo;

/**
 * Stand-in for the device SDK's manager callback.
 */
public class BumblebeeCallback {

    public void onStateChanged(int state) {
    }

    public void onConnectionStateChanged(BluetoothDevice device, int previousState, int newState) {
    }

    public void onDeviceInfoChanged(DeviceInfo deviceInfo, int changedFlag) {
    }

    public void onAckReceived(int ackId, byte status) {
    }

    public void onEventReported(int eventId, byte[] data) {
    }
}
