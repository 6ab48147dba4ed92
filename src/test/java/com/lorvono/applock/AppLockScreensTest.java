/*
 * Tests the app-lock screens. setUp stores the pattern "0125", which is cells 0, 1, 2, 5, turns
 * the app lock on, marks the lock loop as running and allows usage access. draw and touch send
 * touch events to the centres of the 3x3 pattern view's cells. The tests cover the usage-access
 * dialog and its refusal, turning the lock off with the stored pattern, failing after three wrong
 * tries, and the half-second clear after a wrong pattern. They also cover resetting through forgot
 * password and unlocking a locked app.
 */
package com.lorvono.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.cc.wififast.R;
import com.lorvono.applock.db.CommLockInfoManager;
import com.lorvono.applock.module.lock.GestureSelfUnlockCloseActivity;
import com.lorvono.applock.module.lock.GestureUnlockActivity;
import com.lorvono.applock.module.pwd.ForgotPasswordActivity;
import com.lorvono.applock.widget.DialogPermission;
import com.lorvono.service.ControlService;
import com.lorvono.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Turning the app lock off, the lock over a locked app, and the reset. */
@RunWith(RobolectricTestRunner.class)
public class AppLockScreensTest {
    private Application app;
    private final PreferenceUtils prefs = PreferenceUtils.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        prefs.saveParam("applock_ped", "0125");
        prefs.saveParam("app_lock_state", true);
        ControlService.lockLoopRunning = true;
    }

    private void usageAccess(int mode) {
        // The shadow AppOpsManager's usage-stats mode for this app's uid decides whether the lock
        // screens find usage access granted.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Draws the cells (0-8, row by row) on the activity's pattern view with the finger. */
    private static void draw(Activity activity, int... cells) {
        // The loop runs cells.length + 1 times: DOWN on the first cell, MOVE through the rest,
        // then UP on the last cell again. For 0, 1, 2, 5 it sends DOWN 0, MOVE 1, MOVE 2, MOVE 5,
        // UP 5. At least one cell is needed.
        for (int i = 0; i <= cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(activity, action, cells[Math.min(i, cells.length - 1)]);
        }
    }

    private static void touch(Activity activity, int action, int cell) {
        View view = activity.findViewById(R.id.unlock_lock_view);
        long t = SystemClock.uptimeMillis();
        // Column cell % 3 and row cell / 3 map to (2k + 1) / 6 of the width and height, which is
        // 1/6, 3/6 or 5/6. Cell 5 is column 2, row 1, so the touch lands at 5w/6 and h/2.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                view.getWidth() * (cell % 3 * 2 + 1) / 6f, view.getHeight() * (cell / 3 * 2 + 1) / 6f, 0));
    }

    private GestureSelfUnlockCloseActivity closeScreen() {
        return Robolectric.buildActivity(GestureSelfUnlockCloseActivity.class).setup().get();
    }

    @Test
    public void withoutUsageAccessAsksForItAndLeavesWhenRefused() {
        usageAccess(AppOpsManager.MODE_IGNORED);
        GestureSelfUnlockCloseActivity activity = closeScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogPermission);
        dialog.findViewById(R.id.btn_permission).performClick();
        // The permission button starts the usage-access settings screen for a result;
        // receiveResult then returns a cancel to the activity.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // A cancelled result shows the permission-not-granted toast and finishes the screen.
        assertEquals(app.getString(R.string.applock_no_permission_granted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPatternTurnsAppLockOff() {
        GestureSelfUnlockCloseActivity activity = closeScreen();
        draw(activity, 0, 1, 2, 5);
        assertFalse(prefs.getBooleanParam("app_lock_state"));
        assertFalse(ControlService.lockLoopRunning);
        // The stored pattern turns the lock off, stops the loop flag, and returns STOP_SUCCESSFUL
        // to the caller.
        assertEquals(GestureSelfUnlockCloseActivity.STOP_SUCCESSFUL, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thirdWrongPatternOfFourCellsFailsShortOnesDoNotCount() {
        GestureSelfUnlockCloseActivity activity = closeScreen();
        draw(activity, 0, 1);
        // The half-second idle runs the delayed clear of the short pattern, so the next stroke
        // starts on an empty view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw(activity, 3, 4, 5, 8);
        draw(activity, 3, 4, 5, 8);
        // After two wrong four-cell patterns the screen is still open; the earlier two-cell stroke
        // did not count as a try.
        assertFalse(activity.isFinishing());
        draw(activity, 3, 4, 5, 8);
        assertTrue(activity.isFinishing());
        assertEquals(GestureSelfUnlockCloseActivity.STOP_FAIL, shadowOf(activity).getResultCode());
        // A failed unlock finishes with STOP_FAIL and leaves the app lock on.
        assertTrue(prefs.getBooleanParam("app_lock_state"));
    }

    @Test
    public void patternStartedWithinHalfASecondOfAWrongOneIsNotWiped() {
        GestureSelfUnlockCloseActivity activity = closeScreen();
        draw(activity, 3, 4, 5, 8);
        // The stored pattern is begun right after a wrong one. The 500 ms idle in the middle of
        // the stroke runs the wrong pattern's delayed clear, and the stroke in progress must
        // survive it and still match.
        touch(activity, MotionEvent.ACTION_DOWN, 0);
        touch(activity, MotionEvent.ACTION_MOVE, 1);
        touch(activity, MotionEvent.ACTION_MOVE, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(activity, MotionEvent.ACTION_MOVE, 5);
        touch(activity, MotionEvent.ACTION_UP, 5);
        assertEquals(GestureSelfUnlockCloseActivity.STOP_SUCCESSFUL, shadowOf(activity).getResultCode());
    }

    @Test
    public void forgotFromMoreMenuResetsAppLockAfterConfirm() {
        GestureSelfUnlockCloseActivity activity = closeScreen();
        activity.findViewById(R.id.btn_more).performClick();
        // The more button opens a popup window; its forgot item starts ForgotPasswordActivity and
        // finishes the lock screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_forgot).performClick();
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        // Opening the reset screen alone leaves the pattern stored; only the reset button clears
        // it.
        assertEquals("0125", prefs.getStringParam("applock_ped", ""));
        reset.findViewById(R.id.btn_reset).performClick();
        // The null default means reading "" proves an empty pattern was stored, not that the key
        // is missing.
        assertEquals("", prefs.getStringParam("applock_ped", null));
        assertFalse(prefs.getBooleanParam("app_lock_state"));
    }

    @Test
    public void unlockScreenOpensLockedAppOnlyWithStoredPattern() {
        // Gives the package manager an icon for the locked package, which the unlock screen can
        // then load.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.locked", new ColorDrawable(Color.BLUE));
        CommLockInfoManager manager = new CommLockInfoManager(app);
        manager.lockCommApplication("com.example.locked");
        Intent intent = new Intent(app, GestureUnlockActivity.class)
                .putExtra("lock_package_name", "com.example.locked").putExtra("lock_from", "lock_from_finish");
        GestureUnlockActivity activity = Robolectric.buildActivity(GestureUnlockActivity.class, intent).setup().get();
        // A wrong pattern keeps the screen open and the package locked. The stored one finishes
        // the screen, unlocks the package and records it as the last loaded package.
        draw(activity, 3, 4, 5, 8);
        assertFalse(activity.isFinishing());
        assertTrue(manager.isLockedPackageName("com.example.locked"));
        draw(activity, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertFalse(manager.isLockedPackageName("com.example.locked"));
        assertEquals("com.example.locked", prefs.getStringParam("last_load_package_name", ""));
    }
}
