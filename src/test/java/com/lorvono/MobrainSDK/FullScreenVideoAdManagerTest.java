/*
 * Tests FullScreenVideoAdManager's companion against the mediation SDK as it runs in the test
 * host. A load requested before the SDK config is ready waits for the config callback, and a load
 * after that runs at once. Load, cache, show, close and failure are each reported by a toast,
 * which the tests assert on. setUp re-inits the SDK so every test starts with the config pending,
 * and tearDown calls onDestroy so the manager's static state does not carry over.
 */
package com.lorvono.MobrainSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.lorvono.MobrainSDK.config.TTAdManagerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoAdManagerTest {
    private Activity activity;

    /** The application's start of the mediation SDK, redone after the activity's set-up ran the main loop. */
    @Before
    public void setUp() {
        // setup() idles the main looper, which runs the application's own config callback; the
        // init after it leaves a new config pending until the test idles.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTAdManagerHolder.init(activity.getApplication());
    }

    @After
    public void tearDown() {
        FullScreenVideoAdManager.Companion.onDestroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** TTAdManagerHolder.init starts the SDK; the load waits for its config callback, then show plays once. */
    @Test
    public void loadWaitsForConfigThenShowsOnce() {
        assertFalse(TTMediationAdSdk.configLoadSuccess());
        FullScreenVideoAdManager.Companion.loadFullVideoAd(activity);
        // No toast yet: the load only registered itself to wait for the config callback.
        assertEquals(0, ShadowToast.shownToastCount());

        // Idling delivers the config, and the waiting load then runs, loads and caches.
        idle();
        assertTrue(TTMediationAdSdk.configLoadSuccess());
        assertTrue(ShadowToast.showedToast("全屏加载成功！"));
        assertTrue(ShadowToast.showedToast("全屏视频素材缓存成功！"));

        // Show toasts at once; the close toast comes only after the next idle.
        FullScreenVideoAdManager.Companion.showFullVideoAd();
        assertEquals("全屏show", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("全屏close", ShadowToast.getTextOfLatestToast());

        // The blank ad is used up: a repeat show asks for a new load.
        FullScreenVideoAdManager.Companion.showFullVideoAd();
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
    }

    /** onDestroy unregisters the config callback and lets the activity go: nothing loads or shows after. */
    @Test
    public void destroyBeforeConfigLoadsNothing() {
        FullScreenVideoAdManager.Companion.loadFullVideoAd(activity);
        FullScreenVideoAdManager.Companion.onDestroy();
        idle();
        // The config still arrives, so the silence below comes from the callback being
        // unregistered, not from a missing config.
        assertTrue(TTMediationAdSdk.configLoadSuccess());
        FullScreenVideoAdManager.Companion.showFullVideoAd();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** With the config present it loads at once; a failed load toasts its error and blocks show. */
    @Test
    public void loadsAtOnceAndFailedLoadBlocksShow() {
        // Idling first makes the config present, so the next load starts without waiting.
        idle();
        FullScreenVideoAdManager.Companion.loadFullVideoAd(activity);
        idle();
        assertTrue(ShadowToast.showedToast("全屏视频素材缓存成功！"));

        FullScreenVideoAdManager.Companion.loadFullVideoAd(activity);
        // A re-init between the load request and the SDK's reply clears the config, so the pending
        // load fails with error 40001 and nothing can be shown.
        TTAdManagerHolder.init(activity.getApplication()); // config gone before the SDK answers
        idle();
        assertTrue(ShadowToast.showedToast("请先加载广告失败：code=40001,msg=config not loaded"));
        FullScreenVideoAdManager.Companion.showFullVideoAd();
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
    }
}
