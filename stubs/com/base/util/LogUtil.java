/*
 * Stand-in for the maker's logging helper com.base.util.LogUtil (not served by any registry):
 * hands each line or error to android.util.Log.
 */
package com.base.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
