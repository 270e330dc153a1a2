package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the device SDK's Bluetooth manager callback.
 */
public class RtkBluetoothManagerCallback {

    public void onBondStateChanged(BluetoothDevice device, int bondState) {
    }
}
