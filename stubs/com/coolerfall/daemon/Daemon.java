package com.coolerfall.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Stand-in for the coolerfall Android-AppDaemon library (a native watchdog process, not served by
 * any registry): restarts the given service every interval through AlarmManager instead.
 */
public class Daemon {
    public static void run(Context context, Class<?> serviceClass, int seconds) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getService(context, 0, new Intent(context, serviceClass), 0);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + seconds * 1000L,
                seconds * 1000L, pi);
    }
}
