/*
 * Converts dp to pixels using the system display density.
 */
package com.lorvono.utils;

import android.content.res.Resources;

public class DeviceUtil {

    /** Density-independent pixels to pixels at the screen's density, rounded. */
    public static int dp2px(float dp) {
        // For example, 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
