/*
 * Keeps a lock-screen page current from one broadcast receiver. startActivity skips the launch
 * when the smart-locker preference is off or a call is in progress. onCreate wires the three
 * static click listeners, registers for time, battery and system-dialog broadcasts, and fills
 * every field once. Each broadcast is routed through the LockerReceiverCallback methods; a
 * home-key press finishes the page, and onDestroy unregisters the receiver.
 */
package com.beldezo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.Alog;
import com.cc.wififast.R;
import com.lorvono.receiver.LockerReceiverCallback;
import com.lorvono.receiver.PhoneCallReceiver;
import com.lorvono.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lock screen shown over other apps: time, date and battery, and three entries (boost, clean,
 * CPU cooling) whose listeners CustomApplication sets.
 */
public class LockViewActivity extends Activity implements LockerReceiverCallback {

    /**
     * These are read only in onCreate, so a listener assigned after the page is shown does not
     * reach it.
     */
    public static View.OnClickListener pro_memory_use_click;
    public static View.OnClickListener pro_battery_info_click;
    public static View.OnClickListener pro_cup_temperature_click;
    /**
     * Points at the most recently created instance and is overwritten on each onCreate; nothing
     * here clears it, so get() returns null only once that instance is collected.
     */
    public static WeakReference<LockViewActivity> mweak;

    private TextView tv_time;
    private TextView tv_date;
    private TextView tv_battery;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                receiveBatteryData(intent);
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // ACTION_CLOSE_SYSTEM_DIALOGS arrives for several reasons; only the "homekey"
                // reason closes the page.
                if ("homekey".equals(intent.getStringExtra("reason"))) {
                    receiveHomeClick();
                }
            } else {
                // Every other action in the filter (tick, time, date or time zone change) only
                // redraws the time and date.
                showTime();
            }
        }
    };

    /** Opens the lock screen in a new task, except while the smart locker is off or during a phone call. */
    public static void startActivity(Context context) {
        if (!PreferenceHelper.isSmartLocker()) {
            Alog.i("djtest", "LockViewActivity--smart locker off, not shown");
            return;
        }
        if (PhoneCallReceiver.mIsUnlockedForCalling) {
            Alog.i("djtest", "LockViewActivity--in a call, not shown");
            return;
        }
        Intent intent = new Intent(context, LockViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_view);
        mweak = new WeakReference<>(this);
        tv_time = findViewById(R.id.tv_time);
        tv_date = findViewById(R.id.tv_date);
        tv_battery = findViewById(R.id.tv_battery);
        findViewById(R.id.pro_memory_use).setOnClickListener(pro_memory_use_click);
        findViewById(R.id.pro_battery_info).setOnClickListener(pro_battery_info_click);
        findViewById(R.id.pro_cup_temperature).setOnClickListener(pro_cup_temperature_click);
        showTime();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns its last intent, which
        // fills the battery field now instead of at the next change.
        Intent battery = registerReceiver(mReceiver, filter);
        if (battery != null) {
            receiveBatteryData(battery);
        }
    }

    private void showTime() {
        Date now = new Date();
        // Both formatters are rebuilt on every call. The date always uses Locale.CHINA, so the
        // weekday is written in Chinese whatever the device language.
        receiveTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        receiveDate(new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(now));
    }

    @Override
    public void receiveTime(String time) {
        tv_time.setText(time);
    }

    @Override
    public void receiveDate(String dateFormat) {
        tv_date.setText(dateFormat);
    }

    @Override
    public void receiveHomeClick() {
        finish();
    }

    @Override
    public void receiveBatteryData(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to a percentage: level 45 of scale 50 gives 90%. Math.max guards
        // against a zero scale, and missing extras fall back to 0 of 100.
        tv_battery.setText(level * 100 / Math.max(scale, 1) + "%");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
