/*
 * Connects to a Bluetooth device over SPP as an RtkPeripheral, taking it through bonding and SDP
 * service discovery when needed before handing the link to the shared SppTransportLayer from
 * getInstance. startConnect is the entry point: it saves its parameters in pendingParams, then
 * connects directly, starts an SDP UUID fetch and connects later on syncExecutor, or requests
 * bonding and continues in onBondCompleted. A UUID broadcast receiver wakes the thread waiting on
 * uuidLock so the post-SDP connect can start before its 5 s timeout. Connection state 1 means
 * connecting and 2 already connected, and every failed connect resets it to 0 and notifies
 * listeners.
 */
package com.realsil.sdk.bbpro.core.peripheral;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.realsil.sdk.bbpro.core.Utils;
import com.realsil.sdk.bbpro.core.spp.SppServerThreadCallback;
import com.realsil.sdk.bbpro.core.spp.SppTransportConnParams;
import com.realsil.sdk.bbpro.core.transportlayer.SppTransportLayer;
import com.realsil.sdk.core.bluetooth.compat.BluetoothDeviceCompat;
import com.realsil.sdk.core.bluetooth.utils.BluetoothHelper;
import com.realsil.sdk.core.logger.ZLogger;

import java.io.IOException;

public class RtkSppPeripheral extends RtkPeripheral {
    /**
     * Monitor only, carrying no data: connectAfterUuidWait waits on it and the UUID receiver calls
     * notifyAll on it.
     */
    public final Object uuidLock = new Object();
    /**
     * Last parameters given to startConnect, stored before any checks; reconnect and
     * onBondCompleted reuse them, and this class never clears them.
     */
    public SppTransportConnParams pendingParams;
    public InnerBroadcastReceiver uuidReceiver;

    public class InnerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.device.action.UUID".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // Only a UUID result for the device being connected (isDeviceChanged false) ends
                // the wait; a result for another device leaves it running to timeout.
                if (!RtkSppPeripheral.this.isDeviceChanged(device)) {
                    ZLogger.v(true, "uuid update.");
                    synchronized (RtkSppPeripheral.this.uuidLock) {
                        // notifyAll is not remembered, so a broadcast that lands before
                        // connectAfterUuidWait enters wait leaves that wait to run the full 5000
                        // ms.
                        RtkSppPeripheral.this.uuidLock.notifyAll();
                    }
                }
            }
        }
    }

    public RtkSppPeripheral(Context context, String syncName) {
        super(context, syncName);
        SppServerThreadCallback sppServerThreadCallback = new SppServerThreadCallback() {
            @Override
            public void onConnectionStateChanged(BluetoothDevice device, boolean isConnected, BluetoothSocket bluetoothSocket) {
                if (!isConnected) {
                    if (bluetoothSocket != null) {
                        try {
                            bluetoothSocket.close();
                        } catch (IOException e) {
                            ZLogger.w(e.getMessage());
                        }
                    }
                    RtkSppPeripheral.this.startSppServerThread();
                } else if (bluetoothSocket != null && device != null) {
                    ZLogger.d("auto connect as server");
                } else {
                    ZLogger.v("something error");
                }
            }
        };
        // Registered once per instance here; destroy is what unregisters it.
        registerUuidReceiver();
        startSppServerThread();
    }

    @Override
    public final void notifyConnectionStateChanged(BluetoothDevice device, int state) {
        super.notifyConnectionStateChanged(device, state);
    }

    public void startSppServerThread() {
    }

    public void stopSppServerThread() {
    }

    public final boolean processSdpConnect(final SppTransportConnParams input) {
        BluetoothDevice device = input.getBluetoothDevice();
        ZLogger.v("processSdpConnect:" + input.toString());
        // A true result only means the fetch started; the UUIDs arrive later as the broadcast, so
        // the connect is deferred to syncExecutor instead of blocking the caller.
        if (device.fetchUuidsWithSdp()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RtkSppPeripheral.this.connectAfterUuidWait(input);
                }
            };
            // Returns false with state and currentDevice unchanged, even though the SDP fetch is
            // already running.
            if (syncExecutor == null) {
                ZLogger.d("syncExecutor == null");
                return false;
            }
            // State 1 is set before the task runs, so a repeat startConnect for the same device
            // sees a connection in progress and returns 0.
            setConnectionState(1);
            currentDevice = input.getBluetoothDevice();
            syncExecutor.execute(runnable);
            return true;
        }
        // If SDP cannot start, the connect goes ahead with the UUIDs already cached; only a failed
        // connect resets state to 0 and notifies.
        ZLogger.d("fetchUuidsWithSdp failed");
        setConnectionState(1);
        currentDevice = input.getBluetoothDevice();
        if (getTransportLayer().connect(input)) {
            return true;
        }
        ZLogger.w("connect failed");
        setConnectionState(0);
        super.notifyConnectionStateChanged(currentDevice, connectionState);
        return false;
    }

    // Waits up to 5 s for the UUID update broadcast, then connects.
    public final void connectAfterUuidWait(SppTransportConnParams input) {
        // Runs on syncExecutor; an interrupt only shortens the wait and the connect attempt still
        // follows.
        try {
            synchronized (uuidLock) {
                uuidLock.wait(5000L);
            }
        } catch (InterruptedException e) {
            ZLogger.w(e.getMessage());
        }
        setConnectionState(1);
        currentDevice = input.getBluetoothDevice();
        if (!getTransportLayer().connect(input)) {
            ZLogger.w("connect failed");
            setConnectionState(0);
            super.notifyConnectionStateChanged(currentDevice, connectionState);
        }
    }

    /**
     * Created lazily and synchronized, so calls from the caller thread and the executor build it
     * and register transportCallback only once.
     */
    public final synchronized SppTransportLayer getTransportLayer() {
        if (transportLayer == null) {
            ZLogger.d(true, "create SppTransportLayer");
            transportLayer = SppTransportLayer.getInstance();
            transportLayer.register(transportCallback);
        }
        return (SppTransportLayer) transportLayer;
    }

    public final void registerUuidReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.UUID");
        uuidReceiver = new InnerBroadcastReceiver();
        context.registerReceiver(uuidReceiver, intentFilter);
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            // unregisterReceiver throws if the receiver is not registered, for example on a second
            // destroy; that is caught and logged so stopSppServerThread still runs.
            context.unregisterReceiver(uuidReceiver);
        } catch (Exception e) {
            ZLogger.w(e.getMessage());
        }
        stopSppServerThread();
    }

    @Override
    public int getConnectState() {
        // Reads the transport layer's state, not the local connectionState field, so during a
        // connect the two can differ.
        return getTransportLayer().getConnectionState();
    }

    @Override
    public boolean isConnected() {
        return getTransportLayer().isConnected(currentDevice);
    }

    @Override
    public boolean isDisConnected() {
        return getTransportLayer().getConnectionState() == 0;
    }

    @Override
    public void onBondCompleted(boolean success) {
        super.onBondCompleted(success);
        // A failed bond reports state 0 at once and never tries SPP.
        if (!success) {
            setConnectionState(0);
            super.notifyConnectionStateChanged(currentDevice, connectionState);
            return;
        }
        // A2DP and HFP are brought up before the SPP connect using the parameters saved by
        // startConnect.
        ensureA2dpConnected();
        ensureHfpConnected();
        if (pendingParams != null) {
            setConnectionState(1);
            currentDevice = pendingParams.getBluetoothDevice();
            if (!getTransportLayer().connect(pendingParams)) {
                ZLogger.w("connect failed");
                setConnectionState(0);
                super.notifyConnectionStateChanged(currentDevice, connectionState);
            }
        }
    }

    @Override
    public int reconnect() {
        if (pendingParams != null) {
            // Repeats the last startConnect with the same parameters, including its bonding and
            // SDP checks.
            return startConnect(pendingParams);
        }
        return super.reconnect();
    }

    public int startConnect(SppTransportConnParams input) {
        pendingParams = input;
        BluetoothDevice device = input.getBluetoothDevice();
        // Same active device: already connected reports state 2 and returns 0, already connecting
        // returns 0 with no new attempt, otherwise it falls through to a fresh connect.
        if (isActiveDevice(device)) {
            if (isConnected()) {
                ZLogger.d("device " + BluetoothHelper.formatAddress(device.getAddress(), true) + " already connected");
                setConnectionState(2);
                setActiveDevice(device);
                super.notifyConnectionStateChanged(currentDevice, connectionState);
                return 0;
            } else if (connectionState == 1) {
                ZLogger.d("device " + BluetoothHelper.formatAddress(device.getAddress(), true) + " is already in connecting");
                return 0;
            }
        } else if (connectionState == 1) {
            ZLogger.d("old device " + BluetoothHelper.formatAddress(device.getAddress(), true) + " is already in connecting");
            disconnect();
            return 1;
        }
        setActiveDevice(device);
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            // Example: a bonded device whose cached UUIDs lack input.getUuid(), with isFreshUuid
            // true, takes the SDP path and gets 0 when processSdpConnect returns true; if the UUID
            // is cached or not fresh, it connects directly.
            if (!Utils.checkUuid(device.getUuids(), input.getUuid(), true) && input.isFreshUuid()) {
                return !processSdpConnect(input) ? 1 : 0;
            }
            setConnectionState(1);
            currentDevice = input.getBluetoothDevice();
            if (getTransportLayer().connect(input)) {
                return 0;
            }
            ZLogger.d("connect failed");
            setConnectionState(0);
            super.notifyConnectionStateChanged(currentDevice, connectionState);
            return 1;
        } else {
            final BluetoothDevice bondDevice = input.getBluetoothDevice();
            // The createBond result is only logged; the bond outcome is tracked by polling in
            // bondTask.
            if (!BluetoothDeviceCompat.createBond(bondDevice, 1)) {
                ZLogger.d("createBond failed, maybe need to confirm pair dialog");
            }
            Runnable bondTask = new Runnable() {
                @Override
                public void run() {
                    if (!awaitBondingStart(bondDevice)) {
                        return;
                    }
                    // wait until pairing with the device has finished, then report the result
                    while (bondDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                        try {
                            // Polls every 100 ms with no upper bound; the loop ends only when the
                            // bond state leaves BOND_BONDING.
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            ZLogger.w(e.getMessage());
                            // An interrupt returns without calling onBondCompleted, so connection
                            // state is not reset here.
                            return;
                        }
                    }
                    // Any state other than BOND_BONDED after leaving BOND_BONDING counts as failure.
                    // That includes bonding that did not begin within the 5 s wait.
                    RtkSppPeripheral.this.onBondCompleted(bondDevice.getBondState() == BluetoothDevice.BOND_BONDED);
                }
            };
            if (syncExecutor == null) {
                ZLogger.d("syncExecutor == null");
                // Bonding may already have been requested, but no task will report its outcome.
                return 1;
            }
            syncExecutor.execute(bondTask);
            // 0 here means bonding was requested; the SPP result comes later through
            // onBondCompleted.
            return 0;
        }
    }
}
