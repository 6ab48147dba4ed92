/*
 * Reads the battery state once when the screen opens and shows it as three texts; the values don't
 * update while the screen stays open. The back arrow in the title bar closes the screen.
 */
package com.lorvono.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.base.BaseActivity;
import com.lorvono.longsh1z.ui.widget.TitleBar;

/**
 * The battery screen: level, charging state and temperature from the sticky
 * ACTION_BATTERY_CHANGED intent.
 */
public class BatteryActivity extends BaseActivity {
    private TextView tv_battery_level, tv_battery_status, tv_battery_temperature;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setReturnVisibility(View.VISIBLE);
        titleBar.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_battery_level = findViewById(R.id.tv_battery_level);
        tv_battery_status = findViewById(R.id.tv_battery_status);
        tv_battery_temperature = findViewById(R.id.tv_battery_temperature);
    }

    @Override
    protected void initData() {
        // A null receiver registers nothing and only returns the last sticky battery intent. When
        // there is none it returns null, and the texts stay as the layout left them.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to a percent: level 45 of scale 50 gives 90%. max(scale, 1) keeps a
        // zero scale from dividing by zero.
        tv_battery_level.setText(level * 100 / Math.max(scale, 1) + "%");
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Only charging and full get their own text; discharging, unknown and every other status
        // show as not charging.
        tv_battery_status.setText(status == BatteryManager.BATTERY_STATUS_CHARGING ? R.string.cleaner_battery_charging
                : status == BatteryManager.BATTERY_STATUS_FULL ? R.string.cleaner_battery_full : R.string.cleaner_battery_not_charging);
        // The extra is in tenths of a degree, so 312 shows as 31.2℃.
        tv_battery_temperature.setText(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + "℃");
    }

    @Override
    protected void initAction() {
    }
}
