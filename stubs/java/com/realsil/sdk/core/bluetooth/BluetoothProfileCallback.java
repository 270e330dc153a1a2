package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the device SDK's profile callback.
 */
public class BluetoothProfileCallback {

    public void onA2dpStateChanged(BluetoothDevice device, int newState) {
    }

    public void onHfpConnectionStateChanged(BluetoothDevice device, int newState) {
    }
}
