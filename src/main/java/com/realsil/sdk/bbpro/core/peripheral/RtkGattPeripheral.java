/*
 * Specialises the peripheral for a GATT link that uses the shared layer returned by
 * GattTransportLayer.getInstance(). Every state query and startConnect first binds that layer
 * lazily under the object's lock, registering the inherited transportCallback only when no layer
 * is bound yet. The query itself then runs outside the lock. startConnect records the target
 * device from the parameters, builds GATT connection parameters from its address, and returns 0
 * when the layer accepts the request or 17 when it does not.
 */
package com.realsil.sdk.bbpro.core.peripheral;

import android.content.Context;

import com.realsil.sdk.bbpro.core.gatt.GattTransportConnParams;
import com.realsil.sdk.bbpro.core.gatt.GattTransportLayer;
import com.realsil.sdk.core.bluetooth.connection.le.GattConnParams;

public class RtkGattPeripheral extends RtkPeripheral {

    public RtkGattPeripheral(Context context, String remoteAddress) {
        super(context, remoteAddress);
    }

    @Override
    public int getConnectState() {
        GattTransportLayer layer;
        // The lazy bind happens under this object's monitor so that two threads cannot both
        // register the callback. The local copy lets the query run without holding the lock.
        synchronized (this) {
            if (null == transportLayer) {
                transportLayer = GattTransportLayer.getInstance();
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
                transportLayer = GattTransportLayer.getInstance();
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
                transportLayer = GattTransportLayer.getInstance();
                transportLayer.register(transportCallback);
            }
            layer = (GattTransportLayer) transportLayer;
        }
        // Disconnected means state 0, the same value the inherited transportCallback treats as a
        // dropped link.
        return layer.getConnectionState() == 0;
    }

    public int startConnect(GattTransportConnParams params) {
        // Stored before connecting so that isConnected asks the layer about this device; a null
        // device in params fails at getAddress().
        bluetoothDevice = params.getBluetoothDevice();
        GattConnParams connParams = new GattConnParams.Builder()
                .address(bluetoothDevice.getAddress())
                .build();
        GattTransportLayer layer;
        synchronized (this) {
            if (null == transportLayer) {
                transportLayer = GattTransportLayer.getInstance();
                transportLayer.register(transportCallback);
            }
            layer = (GattTransportLayer) transportLayer;
        }
        // The boolean only says whether the layer took the request; later state changes reach
        // transportCallback.
        if (layer.connect(params, connParams)) {
            return 0;
        }
        return 17;
    }
}
