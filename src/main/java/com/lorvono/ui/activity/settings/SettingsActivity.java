/*
 * Builds the settings screen. Tapping the notification toggle flips a stored "notification" flag
 * and either clears or posts the resident notification. The smart-lock toggle flips
 * PreferenceHelper's smart-locker flag. The About and ignore-list rows are routed through this
 * class's onClick by view id. The smart-lock row is made visible only after enough time has passed
 * since the stored installation time. The notification toggle is set up in full but kept GONE.
 */
package com.lorvono.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cc.wififast.R;
import com.lorvono.base.BaseActivity;
import com.lorvono.notification_new.ResidentNotificationHelper;
import com.lorvono.stat.AnalyticsHelper;
import com.lorvono.ui.activity.IgnoreListActivity;
import com.lorvono.utils.PreferenceHelper;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.utils.SettingsHelper;
import com.lorvono.widget.Preference;
import com.jaeger.library.StatusBarUtil;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private Preference mAboutP;
    private Preference mIgnoreP;
    private ImageView iv_notification;
    private ImageView iv_smartlock;
    /**
     * The row that holds the smart-lock toggle. Code only ever makes it VISIBLE, so until the time
     * check passes it keeps whatever visibility the layout gives it.
     */
    private LinearLayout ll_smartlcoker;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        try {
            StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.tab));
        } catch (Exception e) { }

        ll_smartlcoker = findViewById(R.id.ll_smartlcoker);
        iv_smartlock = findViewById(R.id.iv_smartlock);

        iv_notification = findViewById(R.id.iv_notification);
        // A missing key reads as true here, so a fresh install shows the toggle as on.
        if (SettingsHelper.getPreferenceBoolean(this, "notification", true)) {
            iv_notification.setBackground(getResources().getDrawable(R.drawable.setting_toggle_on));
        } else {
            iv_notification.setBackground(getResources().getDrawable(R.drawable.setting_toggle_off));
        }

        iv_notification.setVisibility(View.GONE);
        iv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the stored state and writes its opposite. Turning it off
                // stores false, shows the off image and clears the resident notification by its
                // id. Turning it on stores true, shows the on image and posts a new notice.
                boolean open = SettingsHelper.getPreferenceBoolean(SettingsActivity.this, "notification", false);
                if (open) {
                    SettingsHelper.setPreferenceBoolean(SettingsActivity.this, "notification", false);
                    iv_notification.setBackground(getResources().getDrawable(R.drawable.setting_toggle_off));
                    ResidentNotificationHelper.clearNotification(SettingsActivity.this, ResidentNotificationHelper.RESIDENT_ID);
                } else {
                    SettingsHelper.setPreferenceBoolean(SettingsActivity.this, "notification", true);
                    iv_notification.setBackground(getResources().getDrawable(R.drawable.setting_toggle_on));
                    try {
                        // A failure while posting is swallowed after the preference and image have
                        // already switched, so the toggle stays "on" even if no notice appears.
                        ResidentNotificationHelper.sendResidentNoticeType0(SettingsActivity.this);
                    } catch (Exception e) {
                    }
                }
            }
        });

        // The view's selected state mirrors the stored flag, so the drawable shows it without a
        // separate on/off image call.
        iv_smartlock.setSelected(PreferenceHelper.isSmartLocker());
        iv_smartlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read once, and both the view and the preference get its negation,
                // which keeps them equal after every tap.
                boolean smartLocker = PreferenceHelper.isSmartLocker();
                iv_smartlock.setSelected(!smartLocker);
                PreferenceHelper.setSmartLocker(!smartLocker);
            }
        });

        View titleView = findViewById(R.id.title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAboutP = findViewById(R.id.pref_about);
        mIgnoreP = findViewById(R.id.pref_ignore);

        // Show the smart locker option once six hours have passed since installation
        long installationTime = PreferenceUtils.getInstance().getLongParam("installation_time", 0L);
        // If no installation time is stored, it reads as 0, the sum is far in the past, and the
        // row shows at once. Otherwise it shows only once the current time is past installation
        // time plus the threshold.
        if(installationTime + 21600000L < System.currentTimeMillis()){
            ll_smartlcoker.setVisibility(View.VISIBLE);
        }
        // Both rows share this activity as their listener, and onClick tells them apart by id.
        mAboutP.setOnClickListener(this);
        mIgnoreP.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pref_about:
                AboutActivity.start(this);
                break;
            case R.id.pref_ignore:
                IgnoreListActivity.start(this);
                break;
            // Clicks from views with any other id are ignored.
            default:
                break;
        }
    }

    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, SettingsActivity.class);
            // NEW_TASK lets callers start this screen from a non-Activity context. Any launch
            // failure is swallowed, so the caller never sees an exception.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) { }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This string is the screen name reported to analytics on every resume.
        AnalyticsHelper.sendScreenView("SettingsActivity");
    }

    @Override
    protected void initAction() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
