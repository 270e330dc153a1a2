/*
 * Connects to a Bluetooth device over SPP as an RtkPeripheral, taking it through bonding and SDP
 * service discovery when needed before handing the link to an SppTransportLayer it constructs for
 * itself. startConnect saves its parameters in pendingParams and then connects at once, fetches
 * UUIDs by SDP and connects on syncExecutor after a wait, or requests bonding and resumes in
 * onBondCompleted. The inner UUID broadcast receiver notifies uuidLock so the SDP wait can end
 * before its 5 s limit. State 1 marks connecting and 2 already connected, and each failed connect
 * sets 0 and notifies listeners.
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

public class RtkSppTempPeripheral extends RtkPeripheral {
    /**
     * Used purely as a monitor between connectAfterUuidWait, which waits on it, and the UUID
     * receiver, which wakes it.
     */
    public final Object uuidLock = new Object();
    /**
     * Set first thing in startConnect, before any checks, and reused by reconnect and
     * onBondCompleted; nothing in this class resets it.
     */
    public SppTransportConnParams pendingParams;
    public InnerBroadcastReceiver uuidReceiver;

    public class InnerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.device.action.UUID".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // The wait is cut short only for the current device (isDeviceChanged false); UUID
                // results for other devices are ignored.
                if (!RtkSppTempPeripheral.this.isDeviceChanged(device)) {
                    ZLogger.v(true, "uuid update.");
                    synchronized (RtkSppTempPeripheral.this.uuidLock) {
                        // A notification sent before the waiter has entered wait is lost, and that
                        // wait then lasts the full 5000 ms.
                        RtkSppTempPeripheral.this.uuidLock.notifyAll();
                    }
                }
            }
        }
    }

    public RtkSppTempPeripheral(Context context, String syncName) {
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
                    RtkSppTempPeripheral.this.startSppServerThread();
                } else if (bluetoothSocket != null && device != null) {
                    ZLogger.d("auto connect as server");
                } else {
                    ZLogger.v("something error");
                }
            }
        };
        // The receiver is registered once per instance; destroy must run to release it.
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
        // True means only that the SDP fetch began; its UUIDs come later in the broadcast, so the
        // connect is queued on syncExecutor rather than blocking here.
        if (device.fetchUuidsWithSdp()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    RtkSppTempPeripheral.this.connectAfterUuidWait(input);
                }
            };
            // Fails with state and currentDevice untouched although the SDP fetch has already
            // started.
            if (syncExecutor == null) {
                ZLogger.d("syncExecutor == null");
                return false;
            }
            // Marking state 1 before queuing lets a repeated startConnect for this device see the
            // attempt and return 0.
            setConnectionState(1);
            currentDevice = input.getBluetoothDevice();
            syncExecutor.execute(runnable);
            return true;
        }
        // When SDP cannot be started, connect with whatever UUIDs are cached; state returns to 0
        // only if that connect fails.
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
        // Runs on syncExecutor; interruption just ends the wait early and the connect is still
        // attempted.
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
     * Lazily constructs a new SppTransportLayer owned by this peripheral; synchronized so it is
     * built and given transportCallback once even with concurrent callers.
     */
    public final synchronized SppTransportLayer getTransportLayer() {
        if (transportLayer == null) {
            ZLogger.d(true, "create SppTransportLayer");
            transportLayer = new SppTransportLayer();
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
            // unregisterReceiver throws when the receiver is not registered, such as on a repeated
            // destroy; catching it lets stopSppServerThread still run.
            context.unregisterReceiver(uuidReceiver);
        } catch (Exception e) {
            ZLogger.w(e.getMessage());
        }
        stopSppServerThread();
    }

    @Override
    public int getConnectState() {
        // Comes from the transport layer rather than the connectionState field, so the two may
        // differ mid-connect.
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
        // When bonding fails, state 0 is reported and no SPP connect is tried.
        if (!success) {
            setConnectionState(0);
            super.notifyConnectionStateChanged(currentDevice, connectionState);
            return;
        }
        // After a good bond, A2DP and HFP come first, then SPP with the saved parameters.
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
            // Runs the last startConnect again with the same parameters, bonding and SDP checks
            // included.
            return startConnect(pendingParams);
        }
        return super.reconnect();
    }

    public int startConnect(SppTransportConnParams input) {
        pendingParams = input;
        BluetoothDevice device = input.getBluetoothDevice();
        // For the active device, connected means report state 2 and return 0, connecting means
        // return 0 without a new attempt, and anything else falls through.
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
            // Example: for a bonded device whose cached UUIDs miss input.getUuid() and isFreshUuid
            // true, the SDP path runs and yields 0 when processSdpConnect returns true; otherwise
            // it connects directly.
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
            // Only logged; the bond result is learned by polling in bondTask.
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
                            // Checks every 100 ms with no time limit, exiting only once the bond
                            // state is no longer BOND_BONDING.
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            ZLogger.w(e.getMessage());
                            // Returning on interrupt skips onBondCompleted, so connection state is
                            // left as it was.
                            return;
                        }
                    }
                    // Leaving BOND_BONDING in any state but BOND_BONDED counts as failure. That
                    // includes bonding that did not begin within the 5 s wait.
                    RtkSppTempPeripheral.this.onBondCompleted(bondDevice.getBondState() == BluetoothDevice.BOND_BONDED);
                }
            };
            if (syncExecutor == null) {
                ZLogger.d("syncExecutor == null");
                // Returns 1 after bonding may already have been requested, with nothing left to
                // report its result.
                return 1;
            }
            syncExecutor.execute(bondTask);
            // 0 means bonding was requested, not that SPP is up; that result arrives through
            // onBondCompleted.
            return 0;
        }
    }
}
