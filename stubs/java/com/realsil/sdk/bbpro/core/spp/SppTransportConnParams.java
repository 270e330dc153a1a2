package com.realsil.sdk.bbpro.core.spp;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import java.util.UUID;

/**
 * Stand-in for the device SDK's SPP transport parameters: the device, the service UUID and
 * whether the UUIDs should be fetched again over SDP.
 */
public class SppTransportConnParams {

    public static final ParcelUuid WELL_KNOWN_SPP_UUID = ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * This stand-in's own vendor service UUID.
     */
    public static final UUID VENDOR_SPP_UUID = UUID.fromString("6a24eedf-9c3b-4cf5-9a8b-3f2c4e1d7b10");

    private final BluetoothDevice bluetoothDevice;
    private final UUID uuid;
    private final boolean freshUuid;

    public SppTransportConnParams(BluetoothDevice bluetoothDevice, UUID uuid, boolean freshUuid) {
        this.bluetoothDevice = bluetoothDevice;
        this.uuid = uuid;
        this.freshUuid = freshUuid;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isFreshUuid() {
        return freshUuid;
    }

    @Override
    public String toString() {
        return "SppTransportConnParams{device=" + (bluetoothDevice != null ? bluetoothDevice.getAddress() : null)
                + ", uuid=" + uuid + ", freshUuid=" + freshUuid + "}";
    }
}
