// Stand-in for the AndroidAutoSize library (me.jessyan.autosize), not served by a registry: sets each
// activity's density so that the screen width is the design width in dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSize {
    private static boolean started;

    /** Adapts every activity of the app as it is created. */
    public static void initCompatMultiProcess(Context context) {
        if (started) return;
        started = true;
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void autoConvertDensity(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) listener.onAdaptBefore(activity, activity);
        int width = config.getScreenWidth() > 0 ? config.getScreenWidth() : ScreenUtils.getScreenSize(activity)[0];
        float density = width * 1f / config.getDesignWidthInDp();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // Keeps the user's font scale.
        float scaledDensity = density * (system.scaledDensity / system.density);
        for (DisplayMetrics metrics : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
            metrics.scaledDensity = scaledDensity;
        }
        if (listener != null) listener.onAdaptAfter(activity, activity);
    }
}
