package com.lorvono.service.daemon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.cc.wififast.R;

/**
 * Keeps a long-running service in the foreground under a notification on its own channel.
 */
public class DaemonService {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "daemon";

    public static void mySetForeground(Service service) {
        String name = service.getString(R.string.cleaner_app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(R.drawable.ioc_launcher).setContentTitle(name);
        service.startForeground(NOTIFICATION_ID, builder.build());
    }
}
