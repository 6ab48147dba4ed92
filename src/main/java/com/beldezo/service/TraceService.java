/*
 * A started, unbound service whose only work is deciding whether to stay. While sShouldStopService
 * is false it returns START_STICKY, so the system recreates it after a kill. Once the flag is
 * true, the next start stops it.
 */
package com.beldezo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.Alog;

/**
 * Keep-alive service that DaemonEnv starts again every interval; it stops itself once
 * sShouldStopService is set.
 */
public class TraceService extends Service {

    public static boolean sShouldStopService;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Alog.i("djtest", "TraceService--onStartCommand--sShouldStopService:" + sShouldStopService);
        if (sShouldStopService) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }
}
