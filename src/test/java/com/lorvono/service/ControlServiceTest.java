/*
 * Exercises ControlService under Robolectric: its static start, foreground notification and hourly
 * alarm, the battery and screen broadcasts it handles, and the app-lock loop that reads usage
 * events. ControlService keeps its state in statics (the instance, battery percent and charging
 * flags, lockLoopRunning), so setUp clears the instance before and after every test.
 * PreferenceUtils values set in each test select the lock rules the service applies. The lock loop
 * runs asynchronously, so runLoop starts it, sleeps, stops it and sleeps again before the test
 * checks results.
 */
package com.lorvono.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.beldezo.activity.LockViewActivity;
import com.beldezo.service.LockerService;
import com.cc.wififast.R;
import com.lorvono.applock.db.CommLockInfoManager;
import com.lorvono.applock.module.lock.GestureUnlockActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ControlService from its start, its receivers and the app-lock loop. */
@RunWith(RobolectricTestRunner.class)
public class ControlServiceTest {
    private Application app;
    /**
     * Shared preference singleton; values written here are the ones the service reads.
     */
    private final PreferenceUtils prefs = PreferenceUtils.getInstance();

    /** Also after each test: the next application start runs ControlService only while none exists. */
    @Before
    @After
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field f = ControlService.class.getDeclaredField("mControlService");
        f.setAccessible(true);
        // With the static instance null, ControlService.start queues a new start instead of
        // treating the service as running.
        f.set(null, null);
    }

    private ServiceController<ControlService> start() {
        // Drains the services queued by application start, so the next pop is the one queued by
        // start() below.
        while (shadowOf(app).getNextStartedService() != null) { }
        ControlService.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ControlService.class.getName(), started.getComponent().getClassName());
        // create() runs only onCreate, which is where the foreground notification, alarm and
        // receivers are checked to come from.
        return Robolectric.buildService(ControlService.class, started).create();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run on the main looper; idling lets them finish before the test reads static
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void foreground(String pkg) {
        // A MOVE_TO_FOREGROUND event one second in the past makes the package the latest
        // foreground app in usage stats.
        shadowOf(app.getSystemService(UsageStatsManager.class))
                .addEvent(pkg, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** Runs the lock loop for a few rounds, then lets it end. */
    private void runLoop() throws InterruptedException {
        ControlService.startApplockService();
        // 800 ms lets the loop go a few rounds; the 700 ms after stopping lets it exit before
        // assertions and before the next test.
        Thread.sleep(800);
        ControlService.stopApplockService();
        Thread.sleep(700);
    }

    @Test
    public void appStartRunsBothServicesUnderTheResidentNotification() {
        List<String> started = new ArrayList<>();
        // Pops every service queued during application start and collects their class names.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.containsAll(
                Arrays.asList(LockerService.class.getName(), ControlService.class.getName())));
        Robolectric.buildService(LockerService.class).create();
        Robolectric.buildService(ControlService.class).create();
        // Creating both services leaves exactly one pending job.
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(LockerService.NOTIF_ID);
        // Inflates the resident notification's RemoteViews into a FrameLayout so the five entry
        // views can be looked up by id.
        View root = shown.contentView.apply(app, new FrameLayout(app));
        for (int id : new int[] {R.id.ll_home, R.id.ll_accelerate, R.id.ll_freeze, R.id.ll_clean, R.id.ll_light}) {
            assertNotNull(root.findViewById(id));
        }
    }

    @Test
    public void startsInForegroundReadsBatteryAndKeepsHourlyAlarm() {
        ServiceController<ControlService> controller = start();
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Repeat interval of one hour: 60 × 60 × 1000 = 3,600,000 ms.
        assertEquals(60 * 60 * 1000, alarms.peekNextScheduledAlarm().getIntervalMs());

        // level 2 of scale 3 gives 66 percent (2 × 100 / 3 truncated); a FULL status with USB
        // plugged counts as charging.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 2).putExtra("scale", 3)
                .putExtra("temperature", 375).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertEquals(66, ControlService.percent);
        assertTrue(ControlService.isCharging && ControlService.usbCharge && !ControlService.acCharge);
        // level 1 of scale 2 gives 50; with no status extra the service reports not charging even
        // though AC is plugged.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 1).putExtra("scale", 2)
                .putExtra("temperature", 300).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(50, ControlService.percent);
        assertTrue(!ControlService.isCharging && ControlService.acCharge && !ControlService.usbCharge);

        controller.destroy();
        // Destroying the service cancels the hourly alarm.
        assertNull(alarms.peekNextScheduledAlarm());
        ControlService.start(app);
        // After destroy, start() queues the service again.
        assertNotNull("a destroyed service is started again", shadowOf(app).getNextStartedService());
    }

    @Test
    public void screenOffStopsLoopOpensLockScreenAndAddsShortcutOnceScreenOnRestarts() throws Exception {
        start();
        prefs.saveParam("app_lock_state", true);
        // An install time seven hours back is past the six-hour wait tested below.
        prefs.saveParam("installation_time", System.currentTimeMillis() - 7 * 60 * 60 * 1000L);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen off stops the lock loop and opens LockViewActivity.
        assertFalse(ControlService.lockLoopRunning);
        assertEquals(LockViewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second screen off leaves exactly one pinned shortcut, labelled with R.string.optimize
        // and opening PhoneAccelerateActivity.
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(app.getString(R.string.optimize), pinned.get(0).getShortLabel().toString());
        assertEquals(PhoneAccelerateActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());

        send(new Intent(Intent.ACTION_SCREEN_ON));
        // Screen on starts the loop again; the test stops it and waits so no loop outlives the
        // test.
        assertTrue(ControlService.lockLoopRunning);
        ControlService.stopApplockService();
        Thread.sleep(700);
    }

    @Test
    public void lockScreenWaitsSixHoursFromInstallAndNeedsOpenLock() {
        start();
        // Five hours since install: screen off opens no lock screen.
        prefs.saveParam("installation_time", System.currentTimeMillis() - 5 * 60 * 60 * 1000L);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());
        prefs.saveParam("installation_time", System.currentTimeMillis() - 7 * 60 * 60 * 1000L);
        // Seven hours, but with open_lock false the lock screen still stays closed.
        prefs.saveParam("open_lock", false);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockLoopOpensUnlockScreenOverLockedForegroundApp() throws Exception {
        start();
        prefs.saveParam("app_lock_state", true);
        // The package is locked in CommLockInfoManager and then made the foreground app.
        new CommLockInfoManager(app).lockCommApplication("com.example.locked");
        foreground("com.example.locked");
        runLoop();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), lock.getComponent().getClassName());
        // The unlock screen is started for that package, named in the lock_package_name extra.
        assertEquals("com.example.locked", lock.getStringExtra("lock_package_name"));
    }

    @Test
    public void goingHomeLocksLastAppAgainOnceAutoLockDelayPassed() throws Exception {
        start();
        CommLockInfoManager manager = new CommLockInfoManager(app);
        manager.unlockCommApplication("com.example.app");
        prefs.saveParam("app_lock_state", true);
        prefs.saveParam("last_load_package_name", "com.example.app");
        // Registers a home activity for MAIN/HOME so that com.example.home, now in the foreground,
        // is the launcher.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        foreground("com.example.home");

        // Auto lock with a one-hour delay counted from now: the delay has not passed, so the app
        // stays unlocked after the loop.
        prefs.saveParam("lock_auto_screen_time", true);
        prefs.saveParam("lock_apart_milliseconds", 60 * 60 * 1000L);
        prefs.saveParam("lock_curr_milliseconds", System.currentTimeMillis());
        runLoop();
        assertFalse(manager.isLockedPackageName("com.example.app"));

        // With lock_auto_screen_time off, going home locks the last loaded app again on the next
        // loop run.
        prefs.saveParam("lock_auto_screen_time", false);
        runLoop();
        assertTrue(manager.isLockedPackageName("com.example.app"));
    }
}
