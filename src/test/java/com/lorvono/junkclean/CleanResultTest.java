/*
 * Drives the junk clean result screen through its static start method, with frames paused so
 * frame-timed animations advance only as the test idles the clock. It checks the animated size
 * text, view visibility, a logged screen event and which screen each entry row opens. The same
 * clock control covers the battery screen's reading of the sticky battery broadcast and the
 * double-click guard's per-id one-second window. The size formatter is checked for how it splits a
 * byte count into value and suffix.
 */
package com.lorvono.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.battery.BatteryActivity;
import com.lorvono.junkclean.activity.JunkCleanResultActivity_Revolution;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.storage.utils.NoDoubleClickUtils;
import com.lorvono.utils.CleanUtil;
import com.lorvono.utils.SizeObject;
import com.superera.SupereraAnalysisSDK;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The clean result screen from its start, and the rules the cleaner jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CleanResultTest {
    /** Animation frames run only as idle() advances the clock frame by frame, so each step can be seen. */
    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls the real start method so the activity reads exactly the extras that start packs. It
     * then builds the activity from the intent recorded on the application shadow, so start must
     * record a start for the build to get an intent.
     */
    private JunkCleanResultActivity_Revolution startResult(long bytes) {
        JunkCleanResultActivity_Revolution.start(app, bytes);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(JunkCleanResultActivity_Revolution.class, intent).setup().get();
    }

    /**
     * Advances the main looper in 16 ms steps, about one frame each, so the time rounds up to a
     * multiple of 16. For example, idle(1600) runs 100 steps and idle(900) runs 57 steps, which is
     * 912 ms.
     */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resultAnimatesCleanedAmountThenSlidesInEntriesThatOpenEachFunction() {
        JunkCleanResultActivity_Revolution activity = startResult(5_432_100);
        View result = activity.findViewById(R.id.junk_result_ll);
        // The result panel stays invisible until the amount animation ends.
        assertEquals(View.INVISIBLE, result.getVisibility());
        idle(1600);
        // 5,432,100 bytes / 1,048,576 is about 5.18, shown with one decimal as "5.2MB".
        assertEquals("5.2MB", text(activity, R.id.tv_result_size));
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("已清理5.2MB", text(activity, R.id.tv_clean_result));
        idle(900);
        assertEquals(View.GONE, activity.findViewById(R.id.result_anim_view).getVisibility());
        // The check passes if any recorded event is a show_ui_view whose view_id parameter is
        // JunkCleanResult.
        boolean logged = false;
        for (SupereraAnalysisSDK.Event e : SupereraAnalysisSDK.events) {
            logged |= e.name.equals("show_ui_view") && "JunkCleanResult".equals(e.params.get("view_id"));
        }
        assertTrue(logged);

        // The two arrays are parallel: clicking entries[i] must start the activity class at
        // opened[i].
        int[] entries = {R.id.open_func_boost, R.id.open_func_junk_clean, R.id.open_func_cooler, R.id.open_func_battery};
        Class<?>[] opened = {PhoneAccelerateActivity.class, WasteRemovalActivity.class, CPUFreezeActivity.class, BatteryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(opened[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The result screen finishes itself once these entry clicks have started other screens.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zeroBytesPlaysTheAlreadyBestAnimation() {
        JunkCleanResultActivity_Revolution activity = startResult(0);
        // A zero byte count makes start leave out the "memory" extra altogether, and the screen
        // takes the already-optimal path.
        assertFalse(activity.getIntent().hasExtra("memory"));
        idle(1100);
        assertEquals("已是最佳状态", text(activity, R.id.tv_result_size));
        assertEquals("已是最佳状态", text(activity, R.id.tv_clean_result));
    }

    @Test
    public void batteryScreenReadsTheStickyBatteryIntent() {
        // Level 40 on a scale of 200 must show as 20%, and the temperature is in tenths of a
        // degree, so 305 shows as 30.5℃.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        assertEquals("20%", text(activity, R.id.tv_battery_level));
        assertEquals("充电中", text(activity, R.id.tv_battery_status));
        assertEquals("30.5℃", text(activity, R.id.tv_battery_temperature));
    }

    @Test
    public void formatShortFileSizeSplitsValueAndSuffixIn1024Steps() {
        // Expected value and suffix pairs, index-matched to the byte counts below. 1536*1024 is
        // 1.5 MiB. 1000 B is already shown as 1000/1024 ≈ 0.98 KB, while 500 B stays in bytes.
        // 200<<20 is 200 MiB, and 2<<30 is 2 GiB, printed as "2.0".
        String[][] cases = {{"500", "B"}, {"1.5", "MB"}, {"0.98", "KB"}, {"200", "MB"}, {"2.0", "GB"}};
        long[] bytes = {500, 1536 * 1024, 1000, 200L << 20, 2L << 30};
        for (int i = 0; i < bytes.length; i++) {
            SizeObject size = CleanUtil.formatShortFileSize(app, bytes[i]);
            assertEquals(cases[i][0], size.value);
            assertEquals(cases[i][1], size.suffix);
            // The raw byte count is kept unchanged alongside the formatted parts.
            assertEquals(bytes[i], size.size);
        }
    }

    @Test
    public void doubleClickIsTheSameIdAgainWithinASecond() {
        // Moves the clock 5 s forward first, so the first call cannot fall inside the window of an
        // earlier click.
        idle(5000);
        assertFalse(NoDoubleClickUtils.isDoubleClick(R.id.open_func_cooler));
        assertTrue(NoDoubleClickUtils.isDoubleClick(R.id.open_func_cooler));
        // The window is tracked per id: another id right after is not a double click.
        assertFalse(NoDoubleClickUtils.isDoubleClick(R.id.open_func_boost));
        // idle(1000) runs 63 steps, which is 1008 ms, just past the one-second window, so the same
        // id counts as a new click again.
        idle(1000);
        assertFalse(NoDoubleClickUtils.isDoubleClick(R.id.open_func_boost));
    }
}
