package com.realsil.sdk.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device SDK's Bluetooth manager: forwards bond state broadcasts.
 */
public class RtkBluetoothManager {

    private static volatile RtkBluetoothManager instance;
    private final List<RtkBluetoothManagerCallback> callbacks = new CopyOnWriteArrayList<>();

    public static RtkBluetoothManager getInstance() {
        return instance;
    }

    public static synchronized void initial(Context context) {
        if (instance == null) {
            instance = new RtkBluetoothManager();
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    for (RtkBluetoothManagerCallback callback : instance.callbacks) {
                        callback.onBondStateChanged(device, state);
                    }
                }
            }, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        }
    }

    public void addManagerCallback(RtkBluetoothManagerCallback callback) {
        callbacks.add(callback);
    }

    public void removeManagerCallback(RtkBluetoothManagerCallback callback) {
        callbacks.remove(callback);
    }
}
