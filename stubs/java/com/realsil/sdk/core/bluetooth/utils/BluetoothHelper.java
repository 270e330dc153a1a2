package com.realsil.sdk.core.bluetooth.utils;

/**
 * Stand-in for the device SDK's address formatter: masks the middle of an address when asked.
 */
public class BluetoothHelper {

    public static String formatAddress(String address, boolean mask) {
        if (address == null || !mask || address.length() != 17) {
            return address;
        }
        return address.substring(0, 3) + "**:**:**:**" + address.substring(14);
    }
}
