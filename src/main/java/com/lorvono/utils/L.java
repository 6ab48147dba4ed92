/*
 * Thin pass-through to android.util.Log at the debug and error levels.
 */
package com.lorvono.utils;

import android.util.Log;

/**
 * The app's log shorthand.
 */
public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
