// Stand-in for Bugly's crash reporter (com.tencent.bugly), whose native code and network service
// cannot run here: reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
