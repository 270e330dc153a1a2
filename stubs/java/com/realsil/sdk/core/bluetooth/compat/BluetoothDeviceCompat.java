package com.realsil.sdk.core.bluetooth.compat;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the device SDK's bond helper. The public API bonds over the default transport.
 */
public class BluetoothDeviceCompat {

    public static boolean createBond(BluetoothDevice device, int transport) {
        return device.createBond();
    }
}
