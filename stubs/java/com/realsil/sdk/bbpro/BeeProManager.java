/*
 * Nothing here sends Bluetooth traffic: each request is answered by the in-process device before
 * the call returns, so delays, lost packets and radio errors never occur, and the only failures
 * are fixed error codes for no link, no target device or a vendor buffer shorter than its opcode.
 */
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.equalizer.EqModelClient;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.vendor.VendorModelCallback;
import com.realsil.sdk.bbpro.vendor.VendorModelClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device SDK's manager. Its device is the in-process FakeHearingAid: a connect
 * links it to the given Bluetooth device, every command goes to it, and it answers at once. The
 * acks and events go, in order, to every set-up ModelClient in the sender's thread (so a task that
 * armed its sub-task sees them), and to the BumblebeeCallbacks on the main thread, as do the
 * connection and device info changes.
 */
public class BeeProManager {

    public static final int STATE_INIT = 257;
    public static final int STATE_DATA_PREPARED = 264;
    public static final int INFO_RWS = 5;

    private static volatile BeeProManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FakeHearingAid device = new FakeHearingAid();
    private final List<BumblebeeCallback> managerCallbacks = new CopyOnWriteArrayList<>();
    private final List<VendorModelCallback> vendorCallbacks = new CopyOnWriteArrayList<>();
    private final List<ModelClient<?>> modelClients = new CopyOnWriteArrayList<>();
    private final EqModelClient eqModelClient = new EqModelClient(this);
    private final VendorModelClient vendorModelClient = new VendorModelClient(this);
    private BeeProParams params;
    private volatile BluetoothDevice curDevice;
    private volatile int state = STATE_INIT;

    /**
     * The context is ignored, since this stub reaches no Bluetooth service.
     */
    public static BeeProManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BeeProManager.class) {
                if (instance == null) {
                    instance = new BeeProManager();
                }
            }
        }
        return instance;
    }

    public void initialize(BeeProParams params) {
        this.params = params;
    }

    /**
     * The in-process hearing aid.
     */
    public FakeHearingAid getDevice() {
        return device;
    }

    public void registerModelClient(ModelClient<?> client) {
        if (!modelClients.contains(client)) {
            modelClients.add(client);
        }
    }

    public void addManagerCallback(BumblebeeCallback callback) {
        if (!managerCallbacks.contains(callback)) {
            managerCallbacks.add(callback);
        }
    }

    public void removeManagerCallback(BumblebeeCallback callback) {
        managerCallbacks.remove(callback);
    }

    public void registerVendorModelCallback(VendorModelCallback callback) {
        if (!vendorCallbacks.contains(callback)) {
            vendorCallbacks.add(callback);
        }
    }

    public void unregisterVendorModelCallback(VendorModelCallback callback) {
        vendorCallbacks.remove(callback);
    }

    /**
     * Links the hearing aid to the device; the new state is reported on the main thread.
     *
     * @return 0 when the connect has started
     */
    public int startConnect(ConnectionParameters parameters) {
        BluetoothDevice target = parameters.device;
        if (target == null) {
            return 1;
        }
        if (state == STATE_DATA_PREPARED && target.equals(curDevice)) {
            // already connected to it: no state change to report
            return 0;
        }
        // The connect succeeds at once, so callbacks see only a jump from state 0 to 2, with no
        // connecting state and no failed attempt.
        device.connect(target);
        curDevice = target;
        mainHandler.post(() -> {
            int previous = state == STATE_DATA_PREPARED ? 2 : 0;
            state = STATE_DATA_PREPARED;
            for (BumblebeeCallback callback : managerCallbacks) {
                callback.onConnectionStateChanged(target, previous, 2);
            }
            for (BumblebeeCallback callback : managerCallbacks) {
                callback.onStateChanged(STATE_DATA_PREPARED);
            }
        });
        notifyDeviceInfoChanged(INFO_RWS);
        return 0;
    }

    public BluetoothDevice getCurDevice() {
        return curDevice;
    }

    public BluetoothDevice getConnectedDevice() {
        return isConnected() ? curDevice : null;
    }

    public int getState() {
        return state;
    }

    /**
     * 2 when connected, 0 otherwise.
     */
    public int getConnectState() {
        return isConnected() ? 2 : 0;
    }

    public boolean isConnected() {
        return curDevice != null && device.isConnected();
    }

    public DeviceInfo getDeviceInfo() {
        return device.deviceInfo;
    }

    public EqModelClient getEqModelClient() {
        return eqModelClient;
    }

    public VendorModelClient getVendorClient() {
        return vendorModelClient;
    }

    public BeeError sendAppReq(AppReq req) {
        if (!isConnected()) {
            return new BeeError(32);
        }
        device.appRequest(req);
        return new BeeError(0);
    }

    /**
     * Sends raw vendor bytes: the first two are the opcode (little-endian), the rest its
     * parameters.
     */
    public BeeError sendVendorCommand(byte[] data) {
        if (data == null || data.length < 2) {
            return new BeeError(48);
        }
        byte[] params = new byte[data.length - 2];
        System.arraycopy(data, 2, params, 0, params.length);
        short opcode = (short) ((data[0] & 0xFF) | (data[1] & 0xFF) << 8);
        return sendCommand(new Command.Builder().writeType(2).packet(opcode, params).eventId(opcode).build());
    }

    public BeeError sendCommand(Command command) {
        if (!isConnected()) {
            return new BeeError(32, "no device connected");
        }
        List<Object> replies = device.handle(command);
        for (Object reply : replies) {
            if (reply instanceof AckPacket) {
                AckPacket ack = (AckPacket) reply;
                for (ModelClient<?> client : modelClients) {
                    client.processAckPacket(ack);
                }
                mainHandler.post(() -> {
                    for (BumblebeeCallback callback : managerCallbacks) {
                        callback.onAckReceived(ack.getToAckId() & 0xFFFF, ack.getStatus());
                    }
                });
            } else {
                TransportLayerPacket event = (TransportLayerPacket) reply;
                for (ModelClient<?> client : modelClients) {
                    client.processEventPacket(event);
                }
                mainHandler.post(() -> {
                    for (BumblebeeCallback callback : managerCallbacks) {
                        callback.onEventReported(event.getOpcode() & 0xFFFF, event.getParameters());
                    }
                });
            }
        }
        if (command.getOpcode() == FakeHearingAid.CMD_GET_BUD_INFO) {
            notifyDeviceInfoChanged(INFO_RWS);
        }
        return new BeeError(0);
    }

    /**
     * An event the device reports on its own, delivered as the answers to commands are.
     */
    public void reportEvent(TransportLayerPacket event) {
        for (ModelClient<?> client : modelClients) {
            client.processEventPacket(event);
        }
        mainHandler.post(() -> {
            for (BumblebeeCallback callback : managerCallbacks) {
                callback.onEventReported(event.getOpcode() & 0xFFFF, event.getParameters());
            }
        });
    }

    public void notifyDeviceInfoChanged(int flag) {
        mainHandler.post(() -> {
            for (BumblebeeCallback callback : managerCallbacks) {
                callback.onDeviceInfoChanged(device.deviceInfo, flag);
            }
        });
    }

    public void notifyVendorDeviceInfoChanged(int infoType) {
        mainHandler.post(() -> {
            for (VendorModelCallback callback : vendorCallbacks) {
                callback.onDeviceInfoChanged(infoType, device.deviceInfo);
            }
        });
    }
}
