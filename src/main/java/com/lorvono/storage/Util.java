/*
 * Reads the screen height from the given context's display metrics, which change with orientation.
 */
package com.lorvono.storage;

import android.content.Context;

public class Util {

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
