package com.realsil.sdk.dfu.utils;

import android.content.Context;

/**
 * Stand-in for the device SDK's update adapter over SPP (see DfuAdapter).
 */
public class SppDfuAdapter extends DfuAdapter {

    private static volatile SppDfuAdapter instance;

    private SppDfuAdapter(Context context) {
        super(context);
    }

    public static synchronized SppDfuAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new SppDfuAdapter(context.getApplicationContext());
        }
        return instance;
    }
}
