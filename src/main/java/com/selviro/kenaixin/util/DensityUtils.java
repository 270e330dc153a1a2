package com.selviro.kenaixin.util;

import android.content.Context;

/**
 * dp to pixel conversion with the screen's current density.
 */
public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
