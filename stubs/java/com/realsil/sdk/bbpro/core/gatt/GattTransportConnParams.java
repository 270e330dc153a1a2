package com.realsil.sdk.bbpro.core.gatt;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the device SDK's GATT transport parameters: the device.
 */
public class GattTransportConnParams {

    private final BluetoothDevice bluetoothDevice;

    public GattTransportConnParams(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
