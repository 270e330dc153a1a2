package com.realsil.sdk.core.logger;

import android.util.Log;

/**
 * Stand-in for the device SDK's logger: android.util.Log under one tag. The boolean overloads
 * print only when their flag is true.
 */
public class ZLogger {

    private static String sTag = "ZLogger";
    private static boolean sPrint = true;
    private static int sLevel = Log.VERBOSE;

    public static void configure(String tag, boolean print, int level) {
        sTag = tag;
        sPrint = print;
        sLevel = level;
    }

    private static void log(int priority, String msg) {
        if (sPrint && priority >= sLevel) {
            Log.println(priority, sTag, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        log(Log.VERBOSE, msg);
    }

    public static void v(boolean print, String msg) {
        if (print) log(Log.VERBOSE, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, msg);
    }

    public static void d(boolean print, String msg) {
        if (print) log(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, msg);
    }

    public static void w(String msg) {
        log(Log.WARN, msg);
    }

    public static void w(boolean print, String msg) {
        if (print) log(Log.WARN, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, msg);
    }

    public static void e(boolean print, String msg) {
        if (print) log(Log.ERROR, msg);
    }
}
