package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the device SDK's connect parameters: the device to connect.
 */
public class ConnectionParameters {

    public final BluetoothDevice device;

    private ConnectionParameters(BluetoothDevice device) {
        this.device = device;
    }

    public static class Builder {
        private final BluetoothDevice device;

        public Builder(BluetoothDevice device) {
            this.device = device;
        }

        public ConnectionParameters build() {
            return new ConnectionParameters(device);
        }
    }
}
