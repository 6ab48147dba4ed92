/*
 * Hosts AcceleratingFragment in a full-screen layout with a transparent status bar. initData and
 * onNewIntent both pass the intent to judgeBuried and then show a new AcceleratingFragment. When
 * the launch came from a notification, judgeBuried also logs the click and may repost the
 * notification. Back is swallowed until AcceleratedFragment registers itself through pressBack.
 */
package com.lorvono.longsh1z.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.log.JMData;
import com.cc.wififast.R;
import com.lorvono.base.BaseActivity;
import com.lorvono.longsh1z.ui.fragment.AcceleratedFragment;
import com.lorvono.longsh1z.ui.fragment.AcceleratingFragment;
import com.lorvono.wifi_new.utils.datalog.DataLogHelper;
import com.beldezo.service.LockerService;
import com.z.a.ad.AdManager;

public class PhoneAccelerateActivity extends BaseActivity implements AcceleratedFragment.onAcceleratedFragmentBackPressed {

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
    @Override
    protected void initAction() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_accelerate;
    }

    @Override
    public void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // On API 21 and higher, the content is drawn under a transparent status bar.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        DataLogHelper.getInstance().logBasicEvent("show_ui_view", "view_id", PhoneAccelerateActivity.class.getSimpleName());
        judgeBuried(getIntent());
        replaceFragment(new AcceleratingFragment());
    }

    private void judgeBuried(Intent intent) {
        // A null intent, or an intent without lsz_notify set to true, is treated as an ordinary
        // launch, and nothing here runs.
        if(intent!=null&&intent.getBooleanExtra("lsz_notify",false)) {
            JMData.onEvent("notiBarBoostClick");
            DataLogHelper.getInstance().logBasicEvent("click_notification");
            LockerService.changeState(0);
            // If positionCurrentRed equals 0 after changeState(0), the notification is rebuilt
            // with iv_accelerate set to icon2 and reposted under NOTIF_ID, which updates the
            // notification already shown with that id.
            if (LockerService.positionCurrentRed == 0) {
                Notification notification = new LockerService().getMyActivityNotification(getPackageName(), this);
                RemoteViews remoteViews = notification.contentView;
                remoteViews.setImageViewResource(R.id.iv_accelerate, R.drawable.icon2);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(LockerService.NOTIF_ID, notification);
            }
        }
    }

    public void replaceFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout, fragment);
            transaction.commit();
        } catch (Exception e) {
            // Any exception from the fragment manager or the commit finishes the activity instead
            // of letting it crash.
            finish();
        }
    }

    /**
     * Set only through pressBack. Its being non-null is what allows back to leave this screen.
     */
    public AcceleratedFragment acceleratedFragment;

    @Override
    public void onBackPressed() {
        // Before AcceleratedFragment has called pressBack, back presses are ignored.
        if (acceleratedFragment != null) {
            super.onBackPressed();
        }
    }

    @Override
    public void pressBack(AcceleratedFragment acceleratedFragment) {
        this.acceleratedFragment = acceleratedFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to an existing instance is treated like a fresh launch, including the
        // notification handling, and restarts with a new AcceleratingFragment.
        judgeBuried(intent);
        replaceFragment(new AcceleratingFragment());
    }
}
