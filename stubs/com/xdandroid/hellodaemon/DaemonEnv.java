/*
 * Stand-in for the keep-alive library class com.xdandroid.hellodaemon.DaemonEnv (not served by any
 * registry): starts the given service and starts it again every interval on the main looper while
 * the service class's static flag sShouldStopService is false.
 */
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

public final class DaemonEnv {
    private static final String TAG = "DaemonEnv";
    private static Context sApp;
    private static long sIntervalMs;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Ignores serviceClass; HelloDaemon's initialize keeps it as the service to restart.
     */
    public static void initialize(Context app, Class<? extends Service> serviceClass, int intervalMs) {
        sApp = app.getApplicationContext();
        sIntervalMs = intervalMs;
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        if (sApp == null || shouldStop(serviceClass)) {
            return;
        }
        try {
            // Only starts the service; HelloDaemon's version also binds to it.
            sApp.startService(new Intent(sApp, serviceClass));
        } catch (Exception e) {
            Log.i(TAG, "start failed: " + e);
        }
        sHandler.removeCallbacksAndMessages(serviceClass);
        sHandler.postAtTime(() -> startServiceMayBind(serviceClass), serviceClass,
                SystemClock.uptimeMillis() + sIntervalMs);
    }

    /** Reads the service class's public static boolean sShouldStopService. */
    private static boolean shouldStop(Class<? extends Service> serviceClass) {
        try {
            return serviceClass.getField("sShouldStopService").getBoolean(null);
        } catch (Exception e) {
            return false;
        }
    }
}
