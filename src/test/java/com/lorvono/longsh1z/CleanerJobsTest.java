/*
 * Runs the junk clean, phone boost and CPU cooling screens from creation, with frames paused. It
 * follows which fragment sits in the frameLayout container as each stage hands over to the next,
 * and checks stored preferences, ad bookkeeping and the screens their buttons open. Some handovers
 * are posted from java.util.Timer threads on real time, so a helper alternates wall-clock sleeps
 * with looper idling until the expected fragment is committed. Preferences and static ad maps
 * persist between activities built within a test, so tests seed them before building a screen.
 */
package com.lorvono.longsh1z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.base.log.JMData;
import com.beldezo.service.LockerService;
import com.cc.wififast.R;
import com.lorvono.junkclean.view.JunkClenProgress;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.longsh1z.ui.fragment.AcceleratedFragment;
import com.lorvono.longsh1z.ui.fragment.CPUFreezedFragment;
import com.lorvono.longsh1z.ui.fragment.OptimizedFragment;
import com.lorvono.longsh1z.ui.fragment.RemovedTrashFragment;
import com.lorvono.longsh1z.ui.fragment.SearchedTrashFragment;
import com.lorvono.longsh1z.ui.fragment.SearchingTrashFragment;
import com.lorvono.utils.PreferenceUtils;
import com.z.a.ad.AdManager;
import com.z.a.ad.AdUnit;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** The junk clean, phone boost and CPU cooling jobs from their start. */
@RunWith(RobolectricTestRunner.class)
public class CleanerJobsTest {
    /**
     * Ad entry names tied to the first clean. The first test registers a ready unit for each and
     * expects all of them removed from AdManager once the user backs out after that clean.
     */
    private static final String[] FIRST_CLEAN = {"首次清理完成页", "首次清理全屏", "首次清理返回"};

    /** Animation frames run only as idle() advances the clock frame by frame, so each step can be seen. */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Advances the main looper in 16 ms frame steps, rounding the time up to a multiple of 16.
     */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static Fragment shown(FragmentActivity activity) {
        // Gives null until a fragment has been committed into the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Waits for a java.util.Timer task that hands over a fragment, then runs the commit. */
    static void waitForTimer(FragmentActivity activity, Class<?> expected) throws InterruptedException {
        // Runs up to 100 rounds of a 50 ms real sleep plus one 16 ms looper step, about 5 s of
        // wall time, before the final assert fails. Sleeping lets the timer thread run, and idling
        // then executes the commit it posted.
        for (int i = 0; i < 100 && !expected.isInstance(shown(activity)); i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertTrue(expected.isInstance(shown(activity)));
    }

    static String nextStartedName() {
        // Takes the oldest recorded start off the queue and assumes it was an explicit-component
        // intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void junkCleanScansCleansRecordsAndBacksOut() {
        // Marks a unit as ready for each first-clean entry, so their removal can be checked at the
        // end.
        AdUnit[] units = new AdUnit[3];
        for (int i = 0; i < 3; i++) {
            units[i] = new AdUnit(FIRST_CLEAN[i]);
            AdManager.mEntryToAds.put(FIRST_CLEAN[i], units[i]);
            AdManager.mAdStatus.put(units[i], true);
        }
        WasteRemovalActivity activity = Robolectric.buildActivity(WasteRemovalActivity.class).setup().get();
        assertTrue(activity.mTotalSize > 0);
        assertTrue(shown(activity) instanceof SearchingTrashFragment);
        // A short idle lays out the progress ring so it has a width.
        idle(100);
        JunkClenProgress ring = activity.findViewById(R.id.junk_progress);
        assertTrue(ring.getWidth() > 0);
        // Reads the ring's private paint and its shader's centre x through reflection. The centre
        // must lie within 0.5 px of half the ring's measured width.
        Object gradient = ((Paint) ReflectionHelpers.getField(ring, "paint")).getShader();
        assertEquals("the ring's gradient turns round its centre", ring.getWidth() / 2f,
                (float) ReflectionHelpers.getField(gradient, "mCx"), 0.5f);
        // Back is ignored while the scan runs.
        activity.onBackPressed();
        assertFalse("the scan runs on", activity.isFinishing());
        // After 3 s the scan has handed over to the found-junk fragment, whose total shows only
        // the value part of sizeObject.
        idle(3000);
        assertTrue(shown(activity) instanceof SearchedTrashFragment);
        assertEquals(activity.sizeObject.value, ((TextView) activity.findViewById(R.id.total_size)).getText().toString());

        // Captured before the click so the stored LAST_TRASH_CLEAN can be checked as written at or
        // after it.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.btn_clean).performClick();
        idle(100);
        assertTrue(shown(activity) instanceof RemovedTrashFragment);
        // The removed text ends with the value and suffix joined, e.g. "1.5" + "MB" gives
        // "...1.5MB".
        assertTrue(((TextView) activity.findViewById(R.id.tv_removed_size)).getText().toString()
                .endsWith(activity.sizeObject.value + activity.sizeObject.suffix));
        assertTrue(PreferenceUtils.getInstance().getBooleanParam(AdManager.HAD_CLEAN, false));
        assertTrue(PreferenceUtils.getInstance().getLongParam(AdManager.LAST_TRASH_CLEAN, 0) >= before);

        // Backing out after the clean finishes the screen, clears IS_FIRST_START and drops every
        // first-clean ad entry and its status.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceUtils.getInstance().getBooleanParam(AdManager.IS_FIRST_START, true));
        for (int i = 0; i < 3; i++) {
            assertFalse(AdManager.mEntryToAds.containsKey(FIRST_CLEAN[i]));
            assertFalse(AdManager.mAdStatus.containsKey(units[i]));
        }
    }

    @Test
    public void backOnTheFoundJunkLeavesWithoutCleaning() {
        WasteRemovalActivity activity = Robolectric.buildActivity(WasteRemovalActivity.class).setup().get();
        // 3.1 s clears the scan stage, so back here lands on the found-junk fragment.
        idle(3100);
        assertTrue(shown(activity) instanceof SearchedTrashFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving before clicking clean must not set HAD_CLEAN.
        assertFalse(PreferenceUtils.getInstance().getBooleanParam(AdManager.HAD_CLEAN, false));
    }

    @Test
    public void junkCleanWithin120SecondsShowsOptimizedThenScansAgainAfter() {
        // HAD_CLEAN with a last clean 100 s ago is inside the 120 s window. The screen therefore
        // opens on the optimized fragment, which gives way to the removed fragment after about 1.6
        // s.
        PreferenceUtils.getInstance().saveParam(AdManager.HAD_CLEAN, true);
        long lastClean = System.currentTimeMillis() - 100_000;
        PreferenceUtils.getInstance().saveParam(AdManager.LAST_TRASH_CLEAN, lastClean);
        WasteRemovalActivity activity = Robolectric.buildActivity(WasteRemovalActivity.class).setup().get();
        assertTrue(shown(activity) instanceof OptimizedFragment);
        assertEquals("垃圾已清理", ((TextView) activity.findViewById(R.id.tv_optimized)).getText().toString());
        idle(1600);
        assertTrue(shown(activity) instanceof RemovedTrashFragment);
        // That visit must leave the stored time of the last clean unchanged.
        assertEquals("a visit records no clean", lastClean,
                PreferenceUtils.getInstance().getLongParam(AdManager.LAST_TRASH_CLEAN, 0));

        // 121 s ago is outside the window, so the screen scans again and resets HAD_CLEAN to
        // false.
        PreferenceUtils.getInstance().saveParam(AdManager.LAST_TRASH_CLEAN, System.currentTimeMillis() - 121_000);
        activity = Robolectric.buildActivity(WasteRemovalActivity.class).setup().get();
        assertTrue(shown(activity) instanceof SearchingTrashFragment);
        assertFalse(PreferenceUtils.getInstance().getBooleanParam(AdManager.HAD_CLEAN, true));
    }

    @Test
    public void phoneBoostPlaysRocketThenShowsBoostedWithItsButtons() throws Exception {
        PhoneAccelerateActivity activity = Robolectric.buildActivity(PhoneAccelerateActivity.class).setup().get();
        LottieAnimationView rocket = activity.findViewById(R.id.lottie_rocket);
        // Polls with real sleeps, up to 100 rounds of 20 ms, until the rocket animation's
        // composition has loaded.
        for (int i = 0; i < 100 && rocket.getComposition() == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        // Reports the view as visible so its animation is allowed to run in the test window.
        rocket.onVisibilityAggregated(true);
        View hint = activity.findViewById(R.id.tv_acceleratedHint);
        assertEquals(View.GONE, hint.getVisibility());
        // The boosted hint turns visible about 1.5 s into the rocket animation.
        idle(1500);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Back is ignored mid-boost; the timer then hands over to the optimized fragment with the
        // boost text.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        waitForTimer(activity, OptimizedFragment.class);
        assertEquals("手机已加速", ((TextView) activity.findViewById(R.id.tv_optimized)).getText().toString());
        idle(1600);
        assertTrue(shown(activity) instanceof AcceleratedFragment);
        // On the boosted fragment back finishes the screen, and its buttons still start the
        // cooling and junk clean screens after that finish request.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity.findViewById(R.id.btn_cpu_freeze).performClick();
        assertEquals(CPUFreezeActivity.class.getName(), nextStartedName());
        activity.findViewById(R.id.btn_trash_clean).performClick();
        assertEquals(WasteRemovalActivity.class.getName(), nextStartedName());
    }

    @Test
    public void cpuCoolingTurnsFanThenShowsTemperatureAndButtons() throws Exception {
        CPUFreezeActivity activity = Robolectric.buildActivity(CPUFreezeActivity.class).setup().get();
        View fan = activity.findViewById(R.id.iv_rotating);
        idle(500);
        // Some rotation after 500 ms shows the fan animation is driven by frames.
        assertTrue(fan.getRotation() > 0);
        waitForTimer(activity, OptimizedFragment.class);
        idle(1600);
        assertTrue(shown(activity) instanceof CPUFreezedFragment);
        String temp = ((TextView) activity.findViewById(R.id.tv_tempValue)).getText().toString();
        // The cooled temperature must be a whole number from 27 to 30 ℃.
        assertTrue(temp, temp.matches("(27|28|29|30)℃"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity.findViewById(R.id.btn_accelerate).performClick();
        assertEquals(PhoneAccelerateActivity.class.getName(), nextStartedName());
        activity.findViewById(R.id.btn_clean).performClick();
        assertEquals(WasteRemovalActivity.class.getName(), nextStartedName());
    }

    @Test
    public void notificationOpensLogTheClickAndClearTheirRedIcon() {
        // The arrays are parallel, and the loop index doubles as LockerService.positionCurrentRed
        // for that screen.
        Class<?>[] screens = {PhoneAccelerateActivity.class, WasteRemovalActivity.class, CPUFreezeActivity.class};
        String[] events = {"notiBarBoostClick", "notiBarCleanClick", "notiBarClamClick"};
        for (int position = 0; position < 3; position++) {
            LockerService.positionCurrentRed = position;
            LockerService.isNotifyRed = true;
            // The lsz_notify extra marks the open as coming from the notification. Each screen
            // must then clear isNotifyRed, log its click event in JMData.events and have
            // notification id 1 posted.
            Intent intent = new Intent().putExtra("lsz_notify", true);
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screens[position], intent).setup().get();
            assertFalse(LockerService.isNotifyRed);
            assertTrue(JMData.events.contains(events[position]));
            assertNotNull(shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getNotification(1));
        }
    }
}
