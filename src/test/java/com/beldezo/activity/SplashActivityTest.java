/*
 * Robolectric tests for the application's start chain and for SplashActivity. They check the
 * services the application starts, the main-screen class it registers, and first-install values
 * written only once. They also cover the first-start agreement dialog (agree, cancel, and its two
 * links) and a later start that shows a splash ad and then the main screen. Tests share static
 * state (the PreferenceUtils singleton, SPUtils' cached preferences, the analytics event list), so
 * each test sets or clears what it reads before acting. Activity starts are read from a queue that
 * each read consumes.
 */
package com.beldezo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldezo.service.LockerService;
import com.beldezo.service.TraceService;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.cc.wififast.R;
import com.lorvono.CustomApplication;
import com.lorvono.main_new.MainActivity_Tab;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.wifi_new.activity.NewSettingActivity;
import com.lorvono.wifi_new.utils.SPUtils;
import com.lorvono.wifi_new.view.PrivateAgreementDialog;
import com.newstab.activity.WebViewActivity;
import com.superera.SupereraAnalysisSDK;
import com.z.a.ad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock forward by ms and runs every task and animation frame due by
     * then; idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the splash and lets its four animations end. */
    private SplashActivity splash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** SPUtils keeps the first preferences file it opened (an earlier test's): open this test's. */
    private void freshFirstStart() {
        // With the static cache nulled, the next SPUtils call reopens preferences through this
        // test's application, so first-start keys come from an empty store rather than a file an
        // earlier test wrote.
        ReflectionHelpers.setStaticField(SPUtils.class, "sharedPreferences", null);
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each start is seen once; null
        // means nothing more was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartRunsItsChainAndWritesFirstValuesOnce() {
        List<String> services = new ArrayList<>();
        // Drains the queue of started services; the application's onCreate ran before the test
        // body, so its service starts are already waiting here.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.contains(LockerService.class.getName()));
        assertTrue(services.contains(TraceService.class.getName()));
        assertSame(MainActivity_Tab.class, SplashActivity.getMainActivityClass());
        assertSame(MainActivity_Tab.class, AdManager.mainActivityClazz);
        assertNotNull(LockViewActivity.pro_battery_info_click);
        // The default is true, so reading false proves the install flag was written as false and
        // is not merely absent.
        assertFalse(SPUtils.getBoolean(app, SPUtils.JULIANG_IS_FIRST_INSTALL_KEY, true));
        assertTrue(PreferenceUtils.getInstance().getLongParam("installation_time", 0) > 0);
        // The SDK's config callback is posted to the main looper, so configLoadSuccess turns true
        // only after this idle runs it.
        idle(0);
        assertTrue(TTMediationAdSdk.configLoadSuccess());

        // A second start keeps the first launch time and sends no second APP_LAUNCH.
        PreferenceUtils.getInstance().saveParam("installation_time", 42L);
        SupereraAnalysisSDK.events.clear();
        // Calling onCreate again acts as a second start over the same stored preferences.
        app.onCreate();
        assertEquals(42L, PreferenceUtils.getInstance().getLongParam("installation_time", 0));
        for (SupereraAnalysisSDK.Event e : SupereraAnalysisSDK.events) {
            assertNotEquals("APP_LAUNCH", e.name);
        }
    }

    @Test
    public void firstStartAgreeOpensMainScreen() {
        freshFirstStart();
        SplashActivity activity = splash();
        assertEquals("WiFi快连", ((TextView) activity.findViewById(R.id.splash_app_name)).getText().toString());
        assertEquals("©2020-" + Year.now() + " 示例团队版权所有",
                ((TextView) activity.findViewById(R.id.splash_copyright)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Until the user answers the dialog, no activity is started.
        assertNull(nextStarted());

        // Agreeing must start the main tab screen, finish the splash, and clear both first-start
        // flags, each kept in a different preferences store.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals(MainActivity_Tab.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceUtils.getInstance().getBooleanParam(AdManager.IS_FIRST_START, true));
        assertFalse(SPUtils.getBoolean(app, SPUtils.SP_IS_FIRST_ENTER_APP, true));
    }

    @Test
    public void firstStartCancelFinishesSplashAndAsksAgainNextTime() {
        freshFirstStart();
        SplashActivity activity = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
        // The default is false, so reading true proves the first-start flag is still stored after
        // a cancel, and the dialog will show on the next start.
        assertTrue(PreferenceUtils.getInstance().getBooleanParam(AdManager.IS_FIRST_START, false));
        assertTrue(PrivateAgreementDialog.isFirstEnterApp(activity));
    }

    @Test
    public void agreementLinksOpenPrivacyPolicyAndTerms() {
        freshFirstStart();
        splash();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        // getSpans does not promise position order, so the links are sorted by start offset to
        // pair links[0] with the first title and URL.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = {NewSettingActivity.PRIVACY_AGREEMENT_URL, NewSettingActivity.TERMS_OF_USE_URL};
        String[] titles = {"《隐私政策》", "《用户协议》"};
        Arrays.sort(links, Comparator.comparingInt(spanned::getSpanStart));
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            // Each click must start WebViewActivity with the matching url extra; reading the next
            // start consumes it, so each loop pass sees only its own link's start.
            links[i].onClick(text);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }
    }

    @Test
    public void laterStartShowsSplashAdThenMainScreen() {
        // Marks the app as already started, so the splash skips the agreement dialog and goes to
        // the ad.
        PreferenceUtils.getInstance().saveParam(AdManager.IS_FIRST_START, false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 800 ms the ad view is already in the container but its display time has not run out,
        // so nothing has been started yet.
        idle(800);
        assertNull(ShadowDialog.getLatestDialog());
        ViewGroup container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertNull(nextStarted());

        // Once the ad's display time passes, the splash removes the ad view, starts the main tab
        // screen and finishes.
        idle(TTSplashAd.DISPLAY_MILLIS);
        assertEquals(MainActivity_Tab.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
        assertEquals(0, container.getChildCount());
    }
}
