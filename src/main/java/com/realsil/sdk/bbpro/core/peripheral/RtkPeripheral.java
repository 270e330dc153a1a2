/*
 * Ties a transport layer to Android A2DP/HFP profile state and to bonding events for one remote
 * device. The constructor initialises the profile manager and the Bluetooth manager singletons
 * when needed and registers profileCallback and bluetoothManagerCallback; destroy() removes them
 * and detaches transportCallback. transportCallback turns link state changes into connectState
 * updates and PeripheralCallback notifications, releasing the layer when the link drops. Profile
 * callbacks wake threads blocked in ensureA2dpConnected and ensureHfpConnected through
 * a2dpStateLock and hfpStateLock. A completed bond can also start a delayed A2DP connect while
 * autoConnectA2dpOnPair is set.
 */
package com.realsil.sdk.bbpro.core.peripheral;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayer;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerCallback;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.core.bluetooth.BluetoothProfileCallback;
import com.realsil.sdk.core.bluetooth.BluetoothProfileManager;
import com.realsil.sdk.core.bluetooth.RtkBluetoothManager;
import com.realsil.sdk.core.bluetooth.RtkBluetoothManagerCallback;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtkPeripheral extends Peripheral {

    /**
     * Null until a subclass binds one, and set back to null on disconnect and in destroy(); every
     * base method that uses it checks for null first.
     */
    public TransportLayer transportLayer;

    /**
     * Each manager is initialised only when getInstance() returns null, and the callback is
     * registered only if an instance exists afterwards. A failed initial() therefore leaves that
     * callback unregistered instead of throwing.
     */
    public RtkPeripheral(Context context, String remoteAddress) {
        super(context, remoteAddress);

        if (BluetoothProfileManager.getInstance() == null) {
            BluetoothProfileManager.initial(context);
        }

        if (BluetoothProfileManager.getInstance() != null) {
            BluetoothProfileManager.getInstance().addManagerCallback(profileCallback);
        }

        if (RtkBluetoothManager.getInstance() == null) {
            RtkBluetoothManager.initial(context);
        }

        if (RtkBluetoothManager.getInstance() != null) {
            RtkBluetoothManager.getInstance().addManagerCallback(bluetoothManagerCallback);
        }
    }

    /**
     * State 0 cancels any pending auto-connect of A2DP on pairing. Listeners run while
     * callbackLock is held, so a listener that blocks delays every other notifier that uses that
     * lock.
     */
    public void notifyConnectionStateChanged(BluetoothDevice device, int newState) {
        if (newState == 0) {
            autoConnectA2dpOnPair = false;
        }
        synchronized (callbackLock) {
            if (callbacks != null && callbacks.size() > 0) {
                // The cast expects callbacks to be a CopyOnWriteArrayList; its snapshot iterator
                // lets a listener unregister itself during this loop without a
                // ConcurrentModificationException.
                for (PeripheralCallback callback : (CopyOnWriteArrayList<PeripheralCallback>) callbacks) {
                    callback.onConnectionStateChanged(this, newState);
                }
            } else {
                ZLogger.v(true, "no callback registered");
            }
        }
    }

    public final TransportLayerCallback transportCallback = new TransportLayerCallback() {
        @Override
        public void onAckReceive(AckPacket packet) {
            super.onAckReceive(packet);
            processAckPacket(packet);
        }

        @Override
        public void onConnectionStateChanged(BluetoothDevice device,
                                             boolean isAutoChange, int newState) {
            super.onConnectionStateChanged(device, isAutoChange, newState);
            // Events for any device other than the current one are dropped before any state is
            // touched.
            if (isDeviceChanged(device)) {
                ZLogger.d("device changed, just ignore here");
                return;
            }
            // State 2 is connected: the state and device are set before listeners are told, so
            // they can read both.
            if (newState == 2) {
                setConnectState(newState);
                setBluetoothDevice(device);
                notifyConnectionStateChanged(bluetoothDevice, connectState);
            } else if (newState == 0) {
                // On disconnect the layer is unregistered, disconnected and dropped before
                // listeners hear of it. A GATT subclass then binds a new layer on its next query.
                setConnectState(0);
                setBluetoothDevice(null);
                if (transportLayer != null) {
                    transportLayer.unregister(transportCallback);
                    transportLayer.disconnect();
                    transportLayer = null;
                }
                notifyConnectionStateChanged(bluetoothDevice, connectState);
            } else {
                // Connecting and disconnecting (1 and 3) are only recorded and forwarded.
                setConnectState(newState);
                notifyConnectionStateChanged(bluetoothDevice, connectState);
            }
        }

        @Override
        public void onDataReceive(TransportLayerPacket packet) {
            super.onDataReceive(packet);
            processEventPacket(packet);
        }
    };


    /**
     * These monitors serve only as wait/notify signals between the profile callbacks and the
     * ensure methods; they guard no data.
     */
    public final Object a2dpStateLock = new Object();
    public final Object hfpStateLock = new Object();

    /**
     * Starts true, so a bond completing on the active device triggers connectA2dp unless a
     * disconnect or an earlier connectA2dp has cleared the flag.
     */
    public boolean autoConnectA2dpOnPair = true;

    public final BluetoothProfileCallback profileCallback = new BluetoothProfileCallback() {

        @Override
        public void onA2dpStateChanged(BluetoothDevice device, int newState) {
            super.onA2dpStateChanged(device, newState);
            if (isDeviceChanged(device)) {
                return;
            }

            // Both connected and disconnected wake the waiters, so each waiter re-reads the state
            // to learn which one happened. Connecting and disconnecting states wake nobody.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (a2dpStateLock) {
                    a2dpStateLock.notifyAll();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (a2dpStateLock) {
                    a2dpStateLock.notifyAll();
                }
            }
        }

        @Override
        public void onHfpConnectionStateChanged(BluetoothDevice device, int newState) {
            super.onHfpConnectionStateChanged(device, newState);
            if (isDeviceChanged(device)) {
                ZLogger.v("ignore inactive device's hfp conn state update");
                return;
            }

            // Only the two final states are forwarded; intermediate HFP states are ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                notifyHfpConnectionStateChanged(true);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                notifyHfpConnectionStateChanged(false);
            }
        }

    };

    public final RtkBluetoothManagerCallback bluetoothManagerCallback = new RtkBluetoothManagerCallback() {
        @Override
        public void onBondStateChanged(BluetoothDevice device, int bondState) {
            super.onBondStateChanged(device, bondState);
            // Only bond changes of the active device are acted on.
            if (!isActiveDevice(device)) {
                return;
            }
            // A2DP state is read for the stored bluetoothDevice, while the bond state comes from
            // the event's device.
            int a2dpState = BluetoothProfileManager.getInstance().
                    getConnectionState(BluetoothProfile.A2DP, bluetoothDevice);

            int state = device.getBondState();
            ZLogger.v(String.format(Locale.US, "a2dpState=0x%02X, bondState=%d",
                    a2dpState, state));

            notifyBondStateChanged(state);
            // For example, a bond finishes with the flag true and A2DP at 0. connectA2dp then runs
            // and clears the flag, so a repeated BOND_BONDED event does not connect again.
            if (state == BluetoothDevice.BOND_BONDED) {
                if (autoConnectA2dpOnPair && a2dpState != BluetoothProfile.STATE_CONNECTED) {
                    ZLogger.d("auto connect a2dp when paired");
                    connectA2dp(bluetoothDevice);
                }
            }
        }
    };

    /**
     * Acts only when A2DP is fully disconnected. A bonded device is connected now, after
     * connectA2dp's 1 s delay; an unbonded one arms the flag so onBondStateChanged connects once
     * bonding finishes. Connecting or connected A2DP leaves everything as it is.
     */
    public void autoConnectA2dp() {
        if (bluetoothDevice == null) {
            ZLogger.w("device is null, ignore connect request");
            return;
        }
        int a2dpState = BluetoothProfileManager.getInstance().
                getConnectionState(BluetoothProfile.A2DP, bluetoothDevice);

        int bondState = bluetoothDevice.getBondState();
        ZLogger.v(true, String.format(Locale.US, "a2dpState=0x%02X, bondState=%d",
                a2dpState, bondState));

        if (a2dpState == BluetoothProfile.STATE_DISCONNECTED) {
            if (bondState == BluetoothDevice.BOND_BONDED) {
                ZLogger.v(true, "wait to connect a2dp");
                connectA2dp(bluetoothDevice);
            } else {
                ZLogger.d(true, "wait paired and then to connect a2dp");
                autoConnectA2dpOnPair = true;
            }
        }
    }

    /**
     * createBond is asynchronous, so this waits up to 5 s for bonding to begin.
     *
     * @return false when the wait is interrupted
     */
    public static boolean awaitBondingStart(BluetoothDevice device) {
        // Polls every 100 ms for at most 50 rounds. It also returns true when the 5 s run out with
        // no bonding, so callers must recheck the bond state.
        long waited = 0L;
        while (device.getBondState() == BluetoothDevice.BOND_NONE && waited < 5000L) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                ZLogger.w(e.getMessage());
                return false;
            }
            waited += 100L;
        }
        return true;
    }

    /**
     * Clears the auto-connect flag even when device is null. The connect is posted to the main
     * looper and runs 1 s later with its result only logged, so this method returns before any
     * attempt is made. The try covers only creating the Handler and posting, not the delayed call.
     */
    public void connectA2dp(BluetoothDevice device) {
        autoConnectA2dpOnPair = false;
        if (device == null) {
            return;
        }

        try {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                ZLogger.v(true, "connect a2dp");
                boolean res = BluetoothProfileManager.getInstance().connectA2dpSource(device.getAddress());
                ZLogger.d(true, "connectA2dpSource:" + res);
            }, 1000);
        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
    }

    /**
     * Unregisters from the layer without disconnecting it, unlike the teardown in
     * transportCallback.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (transportLayer != null) {
            transportLayer.unregister(transportCallback);
            transportLayer = null;
        }

        if (BluetoothProfileManager.getInstance() != null) {
            BluetoothProfileManager.getInstance().removeManagerCallback(profileCallback);
        }

        if (RtkBluetoothManager.getInstance() != null) {
            RtkBluetoothManager.getInstance().removeManagerCallback(bluetoothManagerCallback);
        }
    }

    /**
     * The base class always reports 0; the GATT subclasses override this with the layer's state.
     */
    @Override
    public int getConnectState() {
        return 0;
    }

    /**
     * Returns BeeError(0) on every path, even with no layer. Layer states 2 and 1 mark this
     * peripheral as 3 (disconnecting) and tear the link down. State 3 only updates the local
     * state, and state 0 changes nothing. When already disconnected, listeners are told again so
     * that a caller waiting for the event still receives it.
     */
    @Override
    public BeeError disconnect() {
        if (connectState == BluetoothProfile.STATE_DISCONNECTED) {
            ZLogger.d("connection has already disconnected");
            notifyConnectionStateChanged(bluetoothDevice, connectState);
        } else {
            if (transportLayer == null) {
                ZLogger.d("SppTransportLayer has already been released");
            } else {
                if (transportLayer.getConnectionState() == 2) {
                    setConnectState(3);
                    transportLayer.disconnect();
                } else if (transportLayer.getConnectionState() == 1) {
                    setConnectState(3);
                    transportLayer.disconnect();
                } else if (transportLayer.getConnectionState() == 3) {
                    setConnectState(3);
                }
            }
        }
        return new BeeError(0);
    }

    @Override
    public boolean isConnected() {
        if (transportLayer == null)
            return false;
        return transportLayer.isConnected(this.bluetoothDevice);
    }

    @Override
    public boolean isDisConnected() {
        // The base class always answers false; subclasses override it with a real check.
        return false;
    }

    @Override
    public BeeError sendVendorCommand(Command command) {
        if (transportLayer == null) {
            return new BeeError(32);
        }
        if (transportLayer.sendCommand(command)) {
            return new BeeError(0);
        } else {
            return new BeeError(1,
                    "send Cmd failed");
        }
    }

    /**
     * Can block for up to 15 s, and only when HFP is already connecting: it waits on hfpStateLock
     * for notifyHfpConnectionStateChanged, then returns if HFP ended up connected.
     */
    public final void ensureHfpConnected() {
        boolean result = true;
        int hfpState = BluetoothProfileManager.getInstance().
                getConnectionState(BluetoothProfile.HEADSET, bluetoothDevice);
        if (BluetoothProfile.STATE_CONNECTED != hfpState) {
            if (BluetoothProfile.STATE_CONNECTING == hfpState) {
                ZLogger.d(true, "HFP already connecting..., wait create hfp result");
                synchronized (hfpStateLock) {
                    try {
                        hfpStateLock.wait(15000L);
                    } catch (InterruptedException e) {
                        ZLogger.w(e.getMessage());
                    }
                }
                hfpState = BluetoothProfileManager.getInstance().
                        getConnectionState(BluetoothProfile.HEADSET, bluetoothDevice);
                ZLogger.v(true, String.format("hfpState = 0x%02X", hfpState));
                if (BluetoothProfile.STATE_CONNECTED == hfpState) {
                    return;
                } else {
                    ZLogger.d("hfp back connect failed");
                }
            }
            // Reached for disconnected or disconnecting states, and for a connect attempt that did
            // not end connected.
            result = false;
        } else {
            ZLogger.v("HFP already connected");
        }

        if (!result) {
            ZLogger.v(true, String.format("hfpState = 0x%02X", hfpState));
            if (!BluetoothProfileManager.getInstance().connectHfpAg(bluetoothDevice.getAddress())) {
                ZLogger.w("connect Hfp failed");
            } else {
                ZLogger.v(true, "wait create hfp result");
                // Read immediately after the request, with no wait here, unlike the A2DP path.
                hfpState = BluetoothProfileManager.getInstance().
                        getConnectionState(BluetoothProfile.HEADSET, bluetoothDevice);
                ZLogger.v(true, String.format("hfpState = 0x%02X", hfpState));

                if (BluetoothProfile.STATE_CONNECTED != hfpState) {
                    ZLogger.d("hfp connect failed");
                }
            }
        }
    }

    /**
     * Can block for up to 30 s: 15 s for a connect already in progress, then another 15 s after
     * connectA2dpSource. Each wait ends early on any connected or disconnected A2DP event from
     * profileCallback, and the state is then read again.
     */
    public final void ensureA2dpConnected() {
        int a2dpState = BluetoothProfileManager.getInstance().
                getConnectionState(BluetoothProfile.A2DP, bluetoothDevice);
        if (BluetoothProfile.STATE_CONNECTED == a2dpState) {
            ZLogger.v("A2DP already connected");
        } else {
            if (BluetoothProfile.STATE_CONNECTING == a2dpState) {
                ZLogger.d(true, "A2DP already connecting..., wait create A2DP result");
                synchronized (a2dpStateLock) {
                    try {
                        a2dpStateLock.wait(15000L);
                    } catch (InterruptedException e) {
                        ZLogger.w(e.getMessage());
                    }
                }
                a2dpState = BluetoothProfileManager.getInstance().
                        getConnectionState(BluetoothProfile.A2DP, bluetoothDevice);
                ZLogger.v(true, String.format("a2dpState = 0x%02X", a2dpState));
                if (BluetoothProfile.STATE_CONNECTED == a2dpState) {
                    return;
                } else {
                    ZLogger.d("A2DP back connect failed");
                }
            } else {
                ZLogger.v(true, String.format("a2dpState = 0x%02X", a2dpState));
            }
            // Reached from disconnected or disconnecting states, or after an in-progress connect
            // failed.
            if (!BluetoothProfileManager.getInstance().connectA2dpSource(bluetoothDevice)) {
                ZLogger.w("connect A2DP failed");
            } else {
                ZLogger.v(true, "wait create A2DP result");
                synchronized (a2dpStateLock) {
                    try {
                        a2dpStateLock.wait(15000L);
                    } catch (InterruptedException e) {
                        ZLogger.w(e.getMessage());
                    }
                }
                a2dpState = BluetoothProfileManager.getInstance().
                        getConnectionState(BluetoothProfile.A2DP, bluetoothDevice);
                ZLogger.v(true, String.format("a2dpState = 0x%02X", a2dpState));

                if (BluetoothProfile.STATE_CONNECTED != a2dpState) {
                    ZLogger.d("A2DP connect failed");
                }
            }
        }
    }

    /**
     * Wakes any thread in ensureHfpConnected first, then tells listeners; both happen for
     * connected and disconnected alike.
     */
    public final void notifyHfpConnectionStateChanged(boolean isConnected) {
        synchronized (hfpStateLock) {
            hfpStateLock.notifyAll();
        }

        synchronized (callbackLock) {
            if (callbacks != null && callbacks.size() > 0) {
                for (PeripheralCallback callback : (CopyOnWriteArrayList<PeripheralCallback>) callbacks) {
                    callback.onHfpConnectionStateChanged(this, isConnected);
                }
            } else {
                ZLogger.v(true, "no callback registered");
            }
        }
    }

}
