/*
 * Hosts the "退出广告" ad in a page that start can open from any context. NEW_TASK is added only when
 * the caller is not an activity, so an activity caller keeps the page in its own task. The entry
 * is checked before the layout is set, so a page with no ad finishes without inflating its views.
 */
package com.beldezo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cc.wififast.R;
import com.z.a.ad.AdManager;

/**
 * 退出页: shows the exit entry's ad and closes on its close control, or at once when the entry has
 * no ad.
 */
public class QuitActivity extends AppCompatActivity {
    public static final String AD_ENTRY = "退出广告";

    public static void start(Context context) {
        Intent intent = new Intent(context, QuitActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AdManager.hasAdOnEntry(AD_ENTRY)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_quit);
        findViewById(R.id.quit_close).setOnClickListener(v -> finish());
        FrameLayout container = findViewById(R.id.quit_ad_container);
        AdManager.showAdsWithContainer(this, container, AD_ENTRY);
    }
}
