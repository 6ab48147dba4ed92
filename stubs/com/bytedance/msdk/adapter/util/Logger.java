/*
 * Stand-in for the mediation ad SDK (GroMore/Mobrain, not served by any registry, not rebuilt; no network):
 * its logger, handing lines to android.util.Log.
 */
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
