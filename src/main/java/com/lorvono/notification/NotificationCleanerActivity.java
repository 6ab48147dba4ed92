/*
 * Shows this app's current notifications by title with a count; the button cancels the clearable
 * ones and rebuilds the list. onCreate wires up the views and fills the list once. refresh and
 * clean both read through active(), so on older versions both work on an empty array.
 */
package com.lorvono.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cc.wififast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知清理: lists this app's active notifications and clears the ones that can be cleared.
 */
public class NotificationCleanerActivity extends AppCompatActivity {
    private NotificationManager notificationManager;
    private TextView countView;
    private ArrayAdapter<String> listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_cleaner);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        countView = findViewById(R.id.tv_notification_count);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lv_notifications)).setAdapter(listAdapter);
        findViewById(R.id.btn_notification_clean).setOnClickListener(v -> clean());
        refresh();
    }

    private StatusBarNotification[] active() {
        // The list of active notifications exists from Android 6.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new StatusBarNotification[0];
        }
        // NotificationManager returns only the notifications this app posted, not other apps'.
        return notificationManager.getActiveNotifications();
    }

    private void refresh() {
        List<String> titles = new ArrayList<>();
        for (StatusBarNotification sbn : active()) {
            CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            // A notification without a title is listed by its numeric id.
            titles.add(title != null ? title.toString() : String.valueOf(sbn.getId()));
        }
        listAdapter.clear();
        listAdapter.addAll(titles);
        countView.setText(getString(R.string.notification_cleaner_count, titles.size()));
    }

    private void clean() {
        for (StatusBarNotification sbn : active()) {
            // Notifications that aren't clearable, such as ongoing ones, stay posted.
            if (sbn.isClearable()) {
                // Tag and id together identify a notification; cancelling by id alone would miss
                // tagged ones.
                notificationManager.cancel(sbn.getTag(), sbn.getId());
            }
        }
        // The list is read again so it shows what is left after cancelling.
        refresh();
    }
}
