// Stand-in for the maker's separate after-sale service SDK (com.selviro.ysappsystemlib), which is
// not available: it keeps the app's context and credentials.
package com.selviro.ysappsystemlib.app;

import android.content.Context;

public class YSAppSDK {
    private static final YSAppSDK instance = new YSAppSDK();
    private Context context;
    private String appKey;
    private String appSecret;

    public static YSAppSDK getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, String appSecret) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
