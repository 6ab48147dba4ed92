/*
 * Opens a full-screen ad page from any context and ties it to AdManager's lifecycle.
 * AdManager.onCreate runs before the entry check, so an activity that finishes at once is still
 * paired with AdManager.onDestroy. The container is looked up only after the layout is set,
 * because both views come from that layout.
 */
package com.beldezo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.cc.wififast.R;
import com.z.a.ad.AdManager;

/**
 * Home page opened after the home key: shows the home entry's ad; closes on its close control,
 * or at once when the entry has no ad.
 */
public class HomeActivity extends Activity {
    private static final String ENTRY = "home广告";

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK lets a receiver or service call start without an activity context;
        // EXCLUDE_FROM_RECENTS keeps the page out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.onCreate(this);
        if (!AdManager.hasAdOnEntry(ENTRY)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_home_ad);
        findViewById(R.id.bt_close).setOnClickListener(v -> finish());
        ViewGroup container = findViewById(R.id.home_ad_container);
        AdManager.showAdsWithContainer(this, container, ENTRY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.onDestroy(this);
    }
}
