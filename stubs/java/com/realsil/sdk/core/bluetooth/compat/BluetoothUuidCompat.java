package com.realsil.sdk.core.bluetooth.compat;

import java.util.UUID;

/**
 * Stand-in for the device SDK's UUID helper: a 16-bit value in the Bluetooth base UUID.
 */
public class BluetoothUuidCompat {

    public static UUID fromShortValue(int value) {
        return new UUID(0x0000000000001000L | ((long) (value & 0xFFFF) << 32), 0x800000805F9B34FBL);
    }
}
