/*
 * Works like the shared-layer GATT peripheral, except that each instance creates its own
 * GattTransportLayer on first use. Its connection and registered callback are therefore kept apart
 * from other peripherals. Every query and startConnect binds the layer lazily under the object's
 * lock and then asks it outside the lock. When the inherited callback sees a disconnect, it clears
 * transportLayer, so the next call here constructs a fresh layer rather than reusing the old one.
 */
package com.realsil.sdk.bbpro.core.peripheral;

import android.content.Context;

import com.realsil.sdk.bbpro.core.gatt.GattTransportConnParams;
import com.realsil.sdk.bbpro.core.gatt.GattTransportLayer;
import com.realsil.sdk.core.bluetooth.connection.le.GattConnParams;

public class RtkGattTempPeripheral extends RtkPeripheral {

    public RtkGattTempPeripheral(Context context, String remoteAddress) {
        super(context, remoteAddress);
    }

    @Override
    public int getConnectState() {
        GattTransportLayer layer;
        // The new layer is created and registered only while the field is null, under the monitor,
        // so concurrent callers share a single layer.
        synchronized (this) {
            if (null == transportLayer) {
                transportLayer = new GattTransportLayer();
                transportLayer.register(transportCallback);
            }
            layer = (GattTransportLayer) transportLayer;
        }
        return layer.getConnectionState();
    }

    @Override
    public boolean isConnected() {
        GattTransportLayer layer;
        synchronized (this) {
            if (null == transportLayer) {
                transportLayer = new GattTransportLayer();
                transportLayer.register(transportCallback);
            }
            layer = (GattTransportLayer) transportLayer;
        }
        return layer.isConnected(bluetoothDevice);
    }

    @Override
    public boolean isDisConnected() {
        GattTransportLayer layer;
        synchronized (this) {
            if (null == transportLayer) {
                transportLayer = new GattTransportLayer();
                transportLayer.register(transportCallback);
            }
            layer = (GattTransportLayer) transportLayer;
        }
        // State 0 is the disconnected value, matching the inherited callback's teardown branch.
        return layer.getConnectionState() == 0;
    }

    public int startConnect(GattTransportConnParams params) {
        // Recorded first so that later isConnected calls check this device; a null device in
        // params throws at getAddress().
        bluetoothDevice = params.getBluetoothDevice();
        GattConnParams connParams = new GattConnParams.Builder()
                .address(bluetoothDevice.getAddress())
                .build();
        GattTransportLayer layer;
        synchronized (this) {
            if (null == transportLayer) {
                transportLayer = new GattTransportLayer();
                transportLayer.register(transportCallback);
            }
            layer = (GattTransportLayer) transportLayer;
        }
        // True only means the request was accepted; 17 is returned when it was refused.
        if (layer.connect(params, connParams)) {
            return 0;
        }
        return 17;
    }
}
