package com.beldezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.beldezo.activity.HomeActivity;
import com.beldezo.activity.LockViewActivity;
import com.beldezo.activity.PnInstallActivity;
import com.beldezo.service.LightService;
import com.beldezo.service.LockerService;
import com.beldezo.service.TraceService;
import com.cc.wififast.R;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.receiver.PhoneCallReceiver;
import com.z.a.ad.AdManager;
import com.z.a.ad.AdUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The install dialog, flashlight, lock screen, home page, keep-alive and the manifest receivers. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PhoneCallReceiver.mIsUnlockedForCalling = false;
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lottie parses its raw file on a worker thread: wait for it, then run the main looper. */
    private static void idleReal(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            idle(50);
        }
    }

    @Test
    public void installDialogCleansThenToastsAndFinishes() throws Exception {
        PnInstallActivity.titleText = PnInstallActivity.STRING_UN_INSTALL;
        Activity a = Robolectric.buildActivity(PnInstallActivity.class).setup().get();
        assertEquals("监测到应用卸载", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        String content = ((TextView) a.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.matches("监测到应用存在\\d+\\.\\dMB垃圾，请点击按钮开始清理"));
        ((LottieAnimationView) a.findViewById(R.id.test_lav1)).onVisibilityAggregated(true);
        ((LottieAnimationView) a.findViewById(R.id.checked)).onVisibilityAggregated(true);

        a.findViewById(R.id.install_clean_bt).performClick();
        idleReal(2500);
        assertEquals("清理已完成", ((TextView) a.findViewById(R.id.install_clean_bt)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_after)).getText().toString().startsWith("成功清理"));
        assertFalse(a.isFinishing());
        idle(3000);
        assertEquals("清理已完成", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void lightServiceTogglesTorchAndLightIcon() {
        CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(noFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cm).addCamera("0", noFlash);
        shadowOf(cm).addCamera("1", flash);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LockerService.needOpen = true;

        ServiceController<LightService> light = Robolectric.buildService(LightService.class).create();
        light.startCommand(0, 1);
        assertTrue(shadowOf(cm).getTorchMode("1"));
        assertTrue(LockerService.realHadOpen);
        assertEquals(R.drawable.icon_hl, lightIcon(nm));

        light.startCommand(0, 2);
        assertFalse(shadowOf(cm).getTorchMode("1"));
        assertFalse(LockerService.realHadOpen);
        assertEquals(R.drawable.icon5, lightIcon(nm));
    }

    private int lightIcon(NotificationManager nm) {
        ViewGroup root = (ViewGroup) shadowOf(nm).getNotification(LockerService.NOTIF_ID).contentView
                .apply(app, new FrameLayout(app));
        return shadowOf(((ImageView) root.findViewById(R.id.iv_light)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lockScreenShowsTimeAndBatteryAndRunsItsEntries() {
        LockViewActivity.startActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity a = Robolectric.buildActivity(LockViewActivity.class, intent).setup().get();
        assertTrue(((TextView) a.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) a.findViewById(R.id.tv_date)).getText().toString().contains("月"));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle(0);
        assertEquals("37%", ((TextView) a.findViewById(R.id.tv_battery)).getText().toString());

        int[] entries = {R.id.pro_memory_use, R.id.pro_battery_info, R.id.pro_cup_temperature};
        Class<?>[] screens = {PhoneAccelerateActivity.class, WasteRemovalActivity.class, CPUFreezeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertTrue("the home key closes it", a.isFinishing());
    }

    @Test
    public void phoneCallKeepsTheLockScreenAway() {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle(0);
        assertTrue(PhoneCallReceiver.mIsUnlockedForCalling);
        LockViewActivity.startActivity(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        idle(0);
        assertFalse(PhoneCallReceiver.mIsUnlockedForCalling);
        LockViewActivity.startActivity(app);
        assertEquals(LockViewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePageShowsTheAdAndClosesOnItsControl() {
        HomeActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertFalse(a.isFinishing());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.home_ad_container)).getChildCount());
        a.findViewById(R.id.bt_close).performClick();
        assertTrue(a.isFinishing());

        AdManager.mEntryToAds.put("home广告", new AdUnit("home广告"));
        assertTrue("no ad: closes at once",
                Robolectric.buildActivity(HomeActivity.class).setup().get().isFinishing());
    }

    private Intent nextServiceOf(Class<?> cls) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    @Test
    public void daemonStartsTraceServiceEveryIntervalUntilStopped() {
        // CustomApplication has set the daemon up with a six-minute interval and started TraceService.
        assertEquals(new ComponentName(app, TraceService.class), nextServiceOf(TraceService.class).getComponent());
        idle(5 * 60_000);
        assertNull(nextServiceOf(TraceService.class));
        idle(60_000);
        assertTrue(nextServiceOf(TraceService.class) != null);

        TraceService.sShouldStopService = true;
        idle(6 * 60_000);
        assertNull(nextServiceOf(TraceService.class));
        TraceService service = Robolectric.buildService(TraceService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        TraceService.sShouldStopService = false;
    }

    @Test
    public void bootCompletedStartsLockerService() {
        nextServiceOf(Object.class); // drains the services the application started
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertTrue(nextServiceOf(LockerService.class) != null);
    }
}
