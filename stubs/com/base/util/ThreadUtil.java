/*
 * Stand-in for the maker's helper library class com.base.util.ThreadUtil (not served by any registry):
 * posts a task to the main thread after a delay.
 */
package com.base.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    public static void runOnMainThread(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
