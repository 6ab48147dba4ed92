/*
 * Drives SettingsActivity, AboutActivity and IgnoreListActivity through their static start
 * helpers, popping each started intent off the shadow application and building the activity from
 * it, so every step also checks which screen a click opened. Settings toggles are verified against
 * the stored preference values and the notification they post or cancel, and the smart-locker
 * toggle is checked end to end through LockerService's broadcast handling. The ignore-list test
 * installs shadow packages and lays its RecyclerViews out at a fixed size so that rows exist as
 * child views.
 */
package com.lorvono.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldezo.activity.LockViewActivity;
import com.beldezo.service.LockerService;
import com.cc.wififast.R;
import com.lorvono.db.IgnoreListDao;
import com.lorvono.main_new.MainActivity_Tab;
import com.lorvono.ui.activity.IgnoreListActivity;
import com.lorvono.ui.activity.settings.AboutActivity;
import com.lorvono.ui.activity.settings.SettingsActivity;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.utils.SettingsHelper;
import com.newstab.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next started activity and asserts its class; with nothing started, the intent is
     * null and the test fails there.
     */
    private Intent next(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T startNext(Class<T> type) {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /**
     * The install time controls the smart-locker row, which stays hidden until six hours after
     * install.
     */
    private SettingsActivity openSettings(long installedAgoMs) {
        PreferenceUtils.getInstance().saveParam("installation_time", System.currentTimeMillis() - installedAgoMs);
        SettingsActivity.start(app);
        return startNext(SettingsActivity.class);
    }

    @Test
    public void settingsTogglesFlipStoredValuesAndOpenEntries() {
        SettingsActivity a = openSettings(7 * 3600_000L);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_smartlcoker).getVisibility());

        View lock = a.findViewById(R.id.iv_smartlock);
        // The lock toggle starts selected; each click flips both the view state and the stored
        // open_lock value.
        assertTrue(lock.isSelected());
        lock.performClick();
        assertFalse(lock.isSelected());
        // The default passed is the opposite of the expected value, so the assertion proves a
        // value was stored.
        assertFalse(PreferenceUtils.getInstance().getBooleanParam("open_lock", true));
        lock.performClick();
        assertTrue(lock.isSelected());
        assertTrue(PreferenceUtils.getInstance().getBooleanParam("open_lock", false));

        View notice = a.findViewById(R.id.iv_notification);
        // The notification toggle is GONE, yet performClick still runs its listener.
        assertEquals(View.GONE, notice.getVisibility());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Forcing the stored flag to false makes the first click turn it on.
        SettingsHelper.setPreferenceBoolean(app, "notification", false);
        notice.performClick();
        assertTrue(SettingsHelper.getPreferenceBoolean(app, "notification", false));
        // Turning it on posts notification 3154, whose content intent opens MainActivity_Tab;
        // turning it off cancels it.
        Notification posted = shadowOf(nm).getNotification(3154);
        assertEquals(MainActivity_Tab.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        notice.performClick();
        assertFalse(SettingsHelper.getPreferenceBoolean(app, "notification", true));
        assertNull(shadowOf(nm).getNotification(3154));

        a.findViewById(R.id.pref_about).performClick();
        next(AboutActivity.class);
        a.findViewById(R.id.pref_ignore).performClick();
        next(IgnoreListActivity.class);
        a.findViewById(R.id.title).performClick();
        // The title view acts as a back button and finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void smartLockerRowStaysHiddenForSixHoursAfterInstall() {
        // Five hours after install the smart-locker row is GONE.
        assertEquals(View.GONE, openSettings(5 * 3600_000L).findViewById(R.id.ll_smartlcoker).getVisibility());
    }

    private boolean lockShownOn(String action) {
        // Drains earlier started activities so only those caused by this broadcast are scanned.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (LockViewActivity.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void smartLockerToggleRulesTheLockScreen() {
        SettingsActivity a = openSettings(7 * 3600_000L);
        // Creating LockerService registers the receivers that open the lock screen.
        Robolectric.buildService(LockerService.class).create();
        // The toggle starts on, so this click turns the smart locker off.
        a.findViewById(R.id.iv_smartlock).performClick();
        assertFalse(lockShownOn(Intent.ACTION_SCREEN_OFF));
        assertFalse(lockShownOn(Intent.ACTION_POWER_CONNECTED));
        // Turned back on, both screen off and power connected open the lock screen again.
        a.findViewById(R.id.iv_smartlock).performClick();
        assertTrue(lockShownOn(Intent.ACTION_SCREEN_OFF));
        assertTrue(lockShownOn(Intent.ACTION_POWER_CONNECTED));
    }

    @Test
    public void aboutShowsVersionAndOpensBothPrivacyPages() {
        // An install time of now still leaves the About entry reachable.
        openSettings(0).findViewById(R.id.pref_about).performClick();
        AboutActivity a = startNext(AboutActivity.class);
        // Version text is the versions string followed by "1.0.0".
        assertEquals(app.getString(R.string.versions) + "1.0.0",
                ((TextView) a.findViewById(R.id.about_versions)).getText().toString());
        a.findViewById(R.id.tv_privacy_1).performClick();
        // Each privacy link opens WebViewActivity with its own url extra; the two must differ.
        String first = next(WebViewActivity.class).getStringExtra("url");
        a.findViewById(R.id.tv_privacy_2).performClick();
        String second = next(WebViewActivity.class).getStringExtra("url");
        assertNotNull(first);
        assertNotEquals(first, second);
        a.findViewById(R.id.title).performClick();
        assertTrue(a.isFinishing());
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel sets the label that the list shows as the app name.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out at 320 × 400 makes the RecyclerView create child rows; without
        // it getChildCount() is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return list;
    }

    /**
     * Searches only rows laid out in the view, matching on the app_name text, and fails if none
     * matches.
     */
    private View row(RecyclerView list, String name) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.app_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private void tap(RecyclerView list, String name) {
        // The img_delete button moves the app between lists; idling lets both adapters update.
        row(list, name).findViewById(R.id.img_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void ignoreListsFollowEachChangeAtOnceAndAcrossRestarts() {
        install("com.example.notes", "Notes");
        install("com.example.game", "Game");
        IgnoreListActivity.start(app);
        Intent intent = next(IgnoreListActivity.class);
        IgnoreListActivity a = Robolectric.buildActivity(IgnoreListActivity.class, intent).setup().get();
        RecyclerView add = a.findViewById(R.id.rv_add);
        RecyclerView ignored = a.findViewById(R.id.rv_ignore);
        // Both installed apps start in the add list and none are ignored.
        assertEquals(2, add.getAdapter().getItemCount());
        assertEquals(0, ignored.getAdapter().getItemCount());
        tap(add, "Notes");
        // Tapping Notes stores its package in IgnoreListDao and moves the row to the ignored list
        // at once.
        assertEquals(Collections.singletonList("com.example.notes"), IgnoreListDao.getInstance().getAll());
        row(ignored, "Notes");
        assertEquals(Collections.singletonList("Game"), shown(add));
        tap(add, "Game");
        assertEquals(2, ignored.getAdapter().getItemCount());
        assertEquals(0, add.getAdapter().getItemCount());
        // Tapping Notes in the ignored list returns it to the add list, leaving only Game ignored.
        tap(ignored, "Notes");
        assertEquals(Collections.singletonList("Game"), shown(ignored));
        assertEquals(Collections.singletonList("Notes"), shown(add));

        // A new activity built from the same intent shows the stored lists, so the changes persist
        // across restarts.
        a = Robolectric.buildActivity(IgnoreListActivity.class, intent).setup().get();
        assertEquals(Collections.singletonList("Game"), shown((RecyclerView) a.findViewById(R.id.rv_ignore)));
        assertEquals(Collections.singletonList("Notes"), shown((RecyclerView) a.findViewById(R.id.rv_add)));
    }
}
