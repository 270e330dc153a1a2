package com.realsil.sdk.bbpro.core.transportlayer;

import android.bluetooth.BluetoothDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device SDK's transport layer. The stand-in reaches its device through
 * BeeProManager, so a transport layer never opens a link: it stays disconnected (state 0) and
 * sends nothing.
 */
public abstract class TransportLayer {

    protected final List<TransportLayerCallback> callbacks = new CopyOnWriteArrayList<>();
    protected int connectionState;

    public void register(TransportLayerCallback callback) {
        callbacks.add(callback);
    }

    public void unregister(TransportLayerCallback callback) {
        callbacks.remove(callback);
    }

    public void disconnect() {
        connectionState = 0;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isConnected(BluetoothDevice device) {
        return connectionState == 2;
    }

    public boolean sendCommand(Command command) {
        return connectionState == 2;
    }
}
