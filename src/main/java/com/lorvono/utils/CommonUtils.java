/*
 * Builds this app's Google Play page address from its package name.
 */
package com.lorvono.utils;

import android.content.Context;

public class CommonUtils {

    /** This app's store page. */
    public static String getGPUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
