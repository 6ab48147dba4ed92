/*
 * Posts and removes an ongoing, low-importance notification whose tap opens MainActivity_Tab.
 * sendResidentNoticeType0 registers the channel first on Android O and later, because posting to
 * an unregistered channel there shows nothing, and then posts under RESIDENT_ID. clearNotification
 * cancels any id, the resident one included.
 */
package com.lorvono.notification_new;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cc.wififast.R;
import com.lorvono.main_new.MainActivity_Tab;

/**
 * The resident notice (id 3154) that opens the main screen.
 */
public class ResidentNotificationHelper {
    /**
     * Used both as the notification id and as the PendingIntent request code.
     */
    public static final int RESIDENT_ID = 3154;
    private static final String CHANNEL_ID = "resident";

    public static void clearNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    public static void sendResidentNoticeType0(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists is allowed, so every post can repeat this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.cleaner_app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, MainActivity_Tab.class);
        // The context may not be an activity, so the start needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code. FLAG_IMMUTABLE
        // is required on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, RESIDENT_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ioc_launcher)
                .setContentTitle(context.getString(R.string.cleaner_app_name))
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        // Posting again under the same id replaces the shown notice instead of adding a second
        // one.
        manager.notify(RESIDENT_ID, builder.build());
    }
}
