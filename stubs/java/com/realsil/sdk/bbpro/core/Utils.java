package com.realsil.sdk.bbpro.core;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * Stand-in for the device SDK's UUID check.
 */
public class Utils {

    /**
     * Whether uuid is among the device's UUIDs; with none known, emptyResult is returned.
     */
    public static boolean checkUuid(ParcelUuid[] deviceUuids, UUID uuid, boolean emptyResult) {
        if (deviceUuids == null || deviceUuids.length == 0) {
            return emptyResult;
        }
        for (ParcelUuid parcelUuid : deviceUuids) {
            if (parcelUuid.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }
}
