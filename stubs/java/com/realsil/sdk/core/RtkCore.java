package com.realsil.sdk.core;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;

/**
 * Stand-in for the device SDK's core entry: it applies the log settings.
 */
public class RtkCore {

    public static void initialize(Context context, RtkConfigure configure) {
        ZLogger.configure(configure.logTag, configure.printLog, configure.debugEnabled ? 2 : configure.globalLogLevel);
    }
}
