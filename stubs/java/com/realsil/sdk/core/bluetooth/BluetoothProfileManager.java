package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device SDK's profile manager. States come from the adapter; the public API
 * cannot connect profiles, so the connect calls report failure.
 */
public class BluetoothProfileManager {

    private static volatile BluetoothProfileManager instance;
    private final List<BluetoothProfileCallback> callbacks = new CopyOnWriteArrayList<>();

    public static BluetoothProfileManager getInstance() {
        return instance;
    }

    public static synchronized void initial(Context context) {
        if (instance == null) {
            instance = new BluetoothProfileManager();
        }
    }

    public void addManagerCallback(BluetoothProfileCallback callback) {
        callbacks.add(callback);
    }

    public void removeManagerCallback(BluetoothProfileCallback callback) {
        callbacks.remove(callback);
    }

    public int getConnectionState(int profile, BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? 0 : adapter.getProfileConnectionState(profile);
    }

    public boolean connectA2dpSource(String address) {
        return false;
    }

    public boolean connectA2dpSource(BluetoothDevice device) {
        return false;
    }

    public boolean connectHfpAg(String address) {
        return false;
    }
}
