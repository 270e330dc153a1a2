package com.realsil.sdk.bbpro.core.spp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * Stand-in for the device SDK's SPP server callback.
 */
public abstract class SppServerThreadCallback {

    public abstract void onConnectionStateChanged(BluetoothDevice device, boolean isConnected, BluetoothSocket socket);
}
