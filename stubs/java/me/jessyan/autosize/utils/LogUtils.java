// Stand-in for the AndroidAutoSize library's log helper (me.jessyan.autosize.utils), not served by a registry.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AutoSize";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
