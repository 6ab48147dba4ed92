package com.beldezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beldezo.activity.HomeActivity;
import com.beldezo.activity.LockViewActivity;
import com.beldezo.activity.PnInstallActivity;
import com.beldezo.service.LockerService;
import com.cc.wififast.R;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.main_new.MainActivity_Tab;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.wifi_new.activity.NetworkSpeedActivity;
import com.newstab.fragment.NewsMainFragment;
import com.z.a.ad.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** LockerService: its notification, the red icon, and the receivers it registers. */
@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {
    private Application app;
    private ServiceController<LockerService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LockerService.isNotifyRed = false;
        LockerService.tsLastTurnRed = 0;
        AdManager.lastHomeCheckTime = 0;
        AdManager.lastTimeShowOuterVideo = 0;
        service = Robolectric.buildService(LockerService.class).create();
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    private View applied(Notification n) {
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private static int shownRes(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent idleAndNextActivity(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void foregroundNotificationEntriesOpenTheirScreens() {
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(n);
        assertNotNull("a foreground notification needs its channel",
                app.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
        View root = applied(n);
        int[] ids = {R.id.ll_home, R.id.ll_accelerate, R.id.ll_freeze, R.id.ll_clean, R.id.ll_light};
        Class<?>[] screens = {MainActivity_Tab.class, PhoneAccelerateActivity.class, CPUFreezeActivity.class,
                WasteRemovalActivity.class, NetworkSpeedActivity.class};
        for (int i = 0; i < ids.length; i++) {
            root.findViewById(ids[i]).performClick();
            Intent opened = idleAndNextActivity(0);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertTrue(opened.getBooleanExtra("lsz_notify", false));
        }
    }

    @Test
    public void startCommandTurnsOneIconRedAfterTenSecondsAndChangeStateClearsIt() {
        service.startCommand(0, 1);
        assertFalse("not within 10 s of creation", LockerService.isNotifyRed);

        LockerService.tsServiceOnCreate = System.currentTimeMillis() - 11_000;
        service.startCommand(0, 2);
        assertTrue(LockerService.isNotifyRed);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View root = applied(shadowOf(nm).getNotification(LockerService.NOTIF_ID));
        int[] icons = {R.id.iv_accelerate, R.id.iv_clean, R.id.iv_freeze, R.id.iv_light};
        int[] red = {R.drawable.icon2_hl, R.drawable.icon3_hl, R.drawable.icon4_hl, R.drawable.icon5_hl};
        int pos = LockerService.positionCurrentRed;
        assertEquals(red[pos], shownRes(root, icons[pos]));

        LockerService.changeState((pos + 1) % 4);
        assertTrue("another screen leaves it red", LockerService.isNotifyRed);
        LockerService.changeState(pos);
        assertFalse(LockerService.isNotifyRed);
        service.startCommand(0, 3);
        assertFalse("not within 10 s of the last change", LockerService.isNotifyRed);
    }

    @Test
    public void screenAndPowerBroadcastsOpenTheLockScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(LockViewActivity.class.getName(), idleAndNextActivity(0).getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(LockViewActivity.class.getName(), idleAndNextActivity(0).getComponent().getClassName());
        assertFalse(NewsMainFragment.isLightedInNewsTab);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(idleAndNextActivity(0));
        assertTrue(NewsMainFragment.isLightedInNewsTab);
    }

    @Test
    public void packageAddedOrRemovedOpensTheInstallDialog() {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b")));
        assertEquals(PnInstallActivity.class.getName(), idleAndNextActivity(0).getComponent().getClassName());
        assertEquals(PnInstallActivity.STRING_INSTALL, PnInstallActivity.titleText);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:a.b")));
        assertEquals(PnInstallActivity.class.getName(), idleAndNextActivity(0).getComponent().getClassName());
        assertEquals(PnInstallActivity.STRING_UN_INSTALL, PnInstallActivity.titleText);
    }

    private void pressHome() {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
    }

    @Test
    public void homeKeyOpensHomePageThreeSecondsLater() {
        PreferenceUtils.getInstance().saveParam("installation_time", System.currentTimeMillis() - 6 * 60_000L);
        NewsMainFragment.userVisibleHintShowTimes = 4;
        pressHome();
        assertNull(idleAndNextActivity(2900));
        assertEquals(0, NewsMainFragment.userVisibleHintShowTimes);
        assertEquals(HomeActivity.class.getName(), idleAndNextActivity(200).getComponent().getClassName());
    }

    @Test
    public void homeKeyIsIgnoredInsideInstallProtectionAndAdInterval() {
        // CustomApplication has just recorded the first launch: install protection holds.
        pressHome();
        assertNull(idleAndNextActivity(4000));

        PreferenceUtils.getInstance().saveParam("installation_time", System.currentTimeMillis() - 6 * 60_000L);
        AdManager.lastTimeShowOuterVideo = System.currentTimeMillis() - 60_000;
        pressHome();
        assertNull("inside the 5-minute ad interval", idleAndNextActivity(4000));

        AdManager.lastTimeShowOuterVideo = System.currentTimeMillis() - 301_000;
        AdManager.lastHomeCheckTime = 0;
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        assertEquals(HomeActivity.class.getName(), idleAndNextActivity(4000).getComponent().getClassName());
    }
}
