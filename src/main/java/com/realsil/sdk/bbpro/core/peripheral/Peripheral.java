package com.realsil.sdk.bbpro.core.peripheral;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Base of the peripherals: one remote device, its connection state and the registered
 * callbacks. Acks and events that the transport delivers are handed to the callbacks.
 */
public abstract class Peripheral {

    public final Object callbackLock = new Object();
    public List<PeripheralCallback> callbacks = new CopyOnWriteArrayList<>();
    public Context context;
    public String remoteAddress;
    /**
     * The device of the established link; currentDevice is the one being connected.
     */
    public BluetoothDevice bluetoothDevice;
    public BluetoothDevice currentDevice;
    public int connectState;
    public int connectionState;
    public Executor syncExecutor = Executors.newSingleThreadExecutor();

    public Peripheral(Context context, String remoteAddress) {
        this.context = context;
        this.remoteAddress = remoteAddress;
    }

    /**
     * A device other than the active one, or any device while none is active.
     */
    public boolean isDeviceChanged(BluetoothDevice device) {
        return !isActiveDevice(device);
    }

    public boolean isActiveDevice(BluetoothDevice device) {
        return device != null && currentDevice != null && device.getAddress().equals(currentDevice.getAddress());
    }

    public void setActiveDevice(BluetoothDevice device) {
        currentDevice = device;
        remoteAddress = device != null ? device.getAddress() : null;
    }

    public void setConnectState(int connectState) {
        ZLogger.v("connectState: " + this.connectState + " -> " + connectState);
        this.connectState = connectState;
    }

    public void setConnectionState(int connectionState) {
        ZLogger.v("connectionState: " + this.connectionState + " -> " + connectionState);
        this.connectionState = connectionState;
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        bluetoothDevice = device;
    }

    public void processAckPacket(AckPacket packet) {
        synchronized (callbackLock) {
            for (PeripheralCallback callback : callbacks) {
                callback.onAckReceived(this, packet);
            }
        }
    }

    public void processEventPacket(TransportLayerPacket packet) {
        synchronized (callbackLock) {
            for (PeripheralCallback callback : callbacks) {
                callback.onEventReported(this, packet);
            }
        }
    }

    public void notifyBondStateChanged(int bondState) {
        ZLogger.d("bond state: " + bondState);
    }

    public void onBondCompleted(boolean success) {
        ZLogger.d("bond completed: " + success);
    }

    /**
     * Peripherals that keep their connect parameters override this; here there is nothing to
     * reconnect with, so it fails (1).
     */
    public int reconnect() {
        return 1;
    }

    public void destroy() {
        synchronized (callbackLock) {
            callbacks.clear();
        }
    }

    public abstract int getConnectState();

    public abstract BeeError disconnect();

    public abstract boolean isConnected();

    public abstract boolean isDisConnected();

    public abstract BeeError sendVendorCommand(Command command);
}
