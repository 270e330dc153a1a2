package com.realsil.sdk.dfu;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * Stand-in for the device SDK's firmware update entry. The adapters need no global setup.
 */
public class RtkDfu {

    public static void initialize(Context context, boolean debug) {
        ZLogger.d("dfu initialized, debug: " + debug);
    }
}
