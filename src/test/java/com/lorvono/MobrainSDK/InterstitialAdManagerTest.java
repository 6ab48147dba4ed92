/*
 * Tests InterstitialAdManager's companion in the same setting as the full-screen manager. A load
 * waits for the SDK config callback, and a loaded ad shows once with show and close toasts.
 * onDestroy before the config arrives prevents any load. setUp re-inits the SDK to leave the
 * config pending, and tearDown calls onDestroy to clear the manager's static state.
 */
package com.lorvono.MobrainSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorvono.MobrainSDK.config.TTAdManagerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private Activity activity;

    /** The application's start of the mediation SDK, redone after the activity's set-up ran the main loop. */
    @Before
    public void setUp() {
        // setup() idles the looper and runs the application's config callback; the new init leaves
        // the config pending until the test idles.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTAdManagerHolder.init(activity.getApplication());
    }

    @After
    public void tearDown() {
        InterstitialAdManager.Companion.onDestroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads after the config callback, shows once (show and close toasts), then shows nothing. */
    @Test
    public void loadAfterConfigThenShowOnce() {
        InterstitialAdManager.Companion.loadInteractionAd(activity);
        InterstitialAdManager.Companion.showInterstitialAd();
        // A show before the config arrives has nothing loaded and makes no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        idle();
        // After the idle the waiting load has completed, so this show plays the ad.
        InterstitialAdManager.Companion.showInterstitialAd();
        assertEquals("插屏广告show", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("插屏广告close", ShadowToast.getTextOfLatestToast());

        InterstitialAdManager.Companion.showInterstitialAd();
        // The count stays 2 (show and close): a show after the ad is used up adds no toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** onDestroy before the config arrives: nothing loads, so show stays silent. */
    @Test
    public void destroyBeforeConfigLoadsNothing() {
        InterstitialAdManager.Companion.loadInteractionAd(activity);
        InterstitialAdManager.Companion.onDestroy();
        idle();
        InterstitialAdManager.Companion.showInterstitialAd();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
