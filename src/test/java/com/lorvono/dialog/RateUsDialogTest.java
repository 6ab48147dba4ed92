/*
 * Checks that every button of the rate dialog closes it, and that the like and dislike buttons
 * each start one outside activity, set the "red_point_twice" preference and log an analytics
 * event. Each click goes through a helper that shows a fresh dialog, clicks the given view and
 * asserts the dialog is no longer showing. Started intents are read one at a time from the
 * activity shadow. The second test turns on activity resolution so that a start only succeeds when
 * some installed activity can handle the intent.
 */
package com.lorvono.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.cc.wififast.R;
import com.lorvono.utils.PreferenceUtils;
import com.superera.SupereraAnalysisSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {
    /**
     * Store page URI expected as the data of the like intent in both tests.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.cc.wififast";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK's event list is static and outlives a single test, so it is emptied here;
        // otherwise the empty check after the close click could fail on earlier events.
        SupereraAnalysisSDK.events.clear();
    }

    /**
     * Builds a new dialog for every click so each button is tested from a freshly shown state, and
     * fails at once if the click leaves the dialog open.
     */
    private RateUsDialog click(int id) {
        RateUsDialog dialog = new RateUsDialog(activity);
        dialog.show();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (SupereraAnalysisSDK.Event e : SupereraAnalysisSDK.events) names.add(e.name);
        return names;
    }

    private boolean chosen() {
        // Reads the flag with a default of false, so an unset preference counts as no choice made.
        return PreferenceUtils.getInstance().getBooleanParam("red_point_twice", false);
    }

    @Test
    public void likeOpensStoreDislikeOpensFeedbackCloseOnlyDismisses() {
        ShadowActivity shadow = shadowOf(activity);
        click(R.id.close_dialog);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(chosen());
        assertTrue(events().isEmpty());

        click(R.id.like_it);
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Uri.parse(STORE), store.getData());
        assertTrue(chosen());
        assertTrue(events().contains("rate_us_like_click"));

        // Resets the flag so the dislike click has to set it again on its own.
        PreferenceUtils.getInstance().saveParam("red_point_twice", false);
        click(R.id.dislike);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent carries only a mailto URI built from the feedback_email string resource.
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getDataString());
        assertTrue(chosen());
        assertTrue(events().contains("rate_us_dislike_click"));
    }

    @Test
    public void withoutStoreAppAnyHandlerOpensThePageAndNoHandlerStillDismisses() {
        // With resolution checked and nothing registered to handle the store intent, the like
        // click starts nothing, yet the helper still finds the dialog dismissed.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.like_it);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers an activity that accepts https VIEW intents in the default category. The next
        // like click then opens the store page with no package set, so any such handler can take
        // it.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        click(R.id.like_it);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNull(opened.getPackage());
        assertEquals(Uri.parse(STORE), opened.getData());
    }
}
