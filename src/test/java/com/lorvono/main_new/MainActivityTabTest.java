/*
 * Tests the tabbed main screen: its three-page pager and tab styling, first-start routing, and the
 * notification-clean extra on create and on a new intent. It also covers the back-to-quit page
 * with its exit ad, an accessibility prompt shown only for one manufacturer, the news channel
 * tabs, the notification cleaner and the privacy dialog. Every main screen is built through a
 * helper that first stores the first-start flag the activity reads, then idles the looper for half
 * a second so posted startup work runs. Started activities are drained in bulk, so each check sees
 * only starts since the previous drain.
 */
package com.lorvono.main_new;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.util.io.PreferencesUtil;
import com.beldezo.activity.QuitActivity;
import com.cc.wififast.R;
import com.lorvono.ad_baidu.NewBaiduFragment;
import com.lorvono.ad_kuaishou.VideokuaishouManager;
import com.lorvono.dialog.CleanDialog;
import com.lorvono.dialog.SelfDialog;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.notification.NotificationCleanerActivity;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.wifi_new.activity.NewSettingActivity;
import com.z.a.ad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // A single 500 ms step, enough for the posted startup work these tests wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private ActivityController<MainActivity_Tab> main(Intent intent, boolean firstStart) {
        // Stored before building because the activity reads this flag during creation.
        PreferenceUtils.getInstance().saveParam(AdManager.IS_FIRST_START, firstStart);
        ActivityController<MainActivity_Tab> c = Robolectric.buildActivity(MainActivity_Tab.class, intent).setup();
        idle();
        return c;
    }

    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Pops recorded starts until the queue is empty. Explicit intents are listed by class name
        // and implicit ones by action.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return names;
    }

    private static void assertTab(MainActivity_Tab a, int tv, int iv, int icon) {
        // A selected tab has its label in 0xFF6269D5 and its icon created from the given drawable
        // resource; unselected labels are checked as 0xFF999999 separately.
        assertEquals(0xFF6269D5, ((TextView) a.findViewById(tv)).getCurrentTextColor());
        assertEquals(icon, shadowOf(((ImageView) a.findViewById(iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void opensOnHomeAndTabsSwitchPages() {
        MainActivity_Tab a = main(null, false).get();
        ViewPager pager = a.findViewById(R.id.vp_main);
        // Page 0 is the video fragment held by the manager singleton, and the screen opens on page
        // 1, the home page.
        assertEquals(3, pager.getAdapter().getCount());
        assertSame(VideokuaishouManager.Companion.getInstance().getKsVideoFragment(),
                ((FragmentPagerAdapter) pager.getAdapter()).getItem(0));
        assertEquals(1, pager.getCurrentItem());
        assertTab(a, R.id.tv_home, R.id.iv_home, R.drawable.itab_wifi);

        // The tab rows map news to page 2, video to page 0 and home to page 1, each click also
        // restyling the tabs.
        a.findViewById(R.id.mr_news).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTab(a, R.id.tv_news, R.id.iv_news, R.drawable.tab_zixun);
        assertEquals(0xFF999999, ((TextView) a.findViewById(R.id.tv_home)).getCurrentTextColor());
        a.findViewById(R.id.mr_vedio).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTab(a, R.id.tv_vedio, R.id.iv_vedio, R.drawable.tab_shipin);
        // The deselected news tab switches to its _dis icon.
        assertEquals(R.drawable.tab_zixun_dis, shadowOf(((ImageView) a.findViewById(R.id.iv_news)).getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.mr_home).performClick();
        assertEquals(1, pager.getCurrentItem());
        // With the first-start flag false, no clean screen is started and no dialog shown.
        assertFalse(started().contains(WasteRemovalActivity.class.getName()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartOpensWasteRemovalAndHintDialogOnce() {
        ActivityController<MainActivity_Tab> c = main(null, true);
        // First start launches the clean screen and a hint dialog, and stores hadShowHintDialog so
        // a later pause and resume does not show a second one.
        assertTrue(started().contains(WasteRemovalActivity.class.getName()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PreferenceUtils.getInstance().getBooleanParam("hadShowHintDialog"));
        c.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void notificationCleanExtraOpensCleanerOnCreateAndNewIntent() {
        Intent clean = new Intent(app, MainActivity_Tab.class).putExtra("start", "notification_clean");
        ActivityController<MainActivity_Tab> c = main(clean, false);
        assertTrue(started().contains(NotificationCleanerActivity.class.getName()));
        ViewPager pager = c.get().findViewById(R.id.vp_main);
        pager.setCurrentItem(2);
        // A new intent with the same extra opens the cleaner again and moves the pager back to
        // home from page 2.
        c.newIntent(clean);
        assertTrue(started().contains(NotificationCleanerActivity.class.getName()));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backOpensQuitPageWhichShowsExitAdOnce() {
        MainActivity_Tab a = main(null, false).get();
        a.onBackPressed();
        assertTrue(started().contains(QuitActivity.class.getName()));

        // With the quit entry removed from AdManager's entry map, the quit page still places one
        // view in its ad container and stays open until close is clicked.
        AdManager.mEntryToAds.remove(QuitActivity.AD_ENTRY);
        QuitActivity quit = Robolectric.buildActivity(QuitActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) quit.findViewById(R.id.quit_ad_container)).getChildCount());
        assertFalse(quit.isFinishing());
        quit.findViewById(R.id.quit_close).performClick();
        assertTrue(quit.isFinishing());
        // The entry's ad is used up: the next exit page closes at once.
        assertTrue(Robolectric.buildActivity(QuitActivity.class).setup().get().isFinishing());
    }

    @Test
    public void huaweiAccessibilityPromptOpensSettingsOnlyWhileAccessibilityIsOff() {
        // HUAWEI as the manufacturer, one boot result shown and the wallpaper dialog already seen
        // are the settings in place for the prompt. In this first pass accessibility is on with
        // this app's CleanService listed, so no dialog fragment is added under the "" tag.
        ShadowBuild.setManufacturer("HUAWEI");
        PreferencesUtil.putLong(app, "BootResultShowTimes", 1);
        PreferencesUtil.putBoolean(app, "HAVE_SHOW_WALLPAPER_DIALOG", true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.acc.CleanService");
        assertNull(main(null, false).get().getSupportFragmentManager().findFragmentByTag(""));

        // With only another app's service enabled, the prompt is added under the "" tag and
        // HAVE_SHOW_ACC_DIALOG is stored.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/x.Service");
        MainActivity_Tab a = main(null, false).get();
        CleanDialog dialog = (CleanDialog) a.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(PreferencesUtil.getBoolean(app, "HAVE_SHOW_ACC_DIALOG"));
        // Shows the dialog and flushes the transaction so its view exists before the button click.
        dialog.show(a.getSupportFragmentManager(), "");
        a.getSupportFragmentManager().executePendingTransactions();
        dialog.getDialog().findViewById(R.id.clean_enable_button).performClick();
        // The enable button starts accessibility settings for a result.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());

        // Returning RESULT_OK from settings starts an activity whose "start" extra is
        // "phoneClean".
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("phoneClean", shadowOf(app).getNextStartedActivity().getStringExtra("start"));
    }

    @Test
    public void newsTabClickRestylesTabsAndShowsThatChannel() {
        // The channel position is static, so it is reset so the fragment starts on channel 0.
        NewBaiduFragment.Companion.setCurrentPosition(0);
        MainActivity_Tab a = main(null, false).get();
        a.findViewById(R.id.mr_news).performClick();
        idle();
        NewBaiduFragment news = (NewBaiduFragment) ((FragmentPagerAdapter)
                ((ViewPager) a.findViewById(R.id.vp_main)).getAdapter()).getItem(2);
        RecyclerView tabs = news.requireView().findViewById(R.id.rv_news_tab);
        ViewGroup content = news.requireView().findViewById(R.id.cpu_news_container);
        // Kept so the test can prove the content view is replaced, not reused.
        Object before = content.getChildAt(0);
        // Clears logs so the CpuAdView log indexes count only entries written after the tab click.
        ShadowLog.clear();

        // Tapping channel 2 must store it as current, bold it and leave tab 0 un-bolded, where a
        // null typeface counts as normal. It must also swap in a new single content view and write
        // a second CpuAdView log naming channel=1001.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(2, NewBaiduFragment.Companion.getCurrentPosition());
        TextView chosen = (TextView) tabs.findViewHolderForAdapterPosition(2).itemView;
        TextView first = (TextView) tabs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Typeface.BOLD, chosen.getTypeface().getStyle());
        assertNotEquals(Typeface.BOLD, first.getTypeface() == null ? 0 : first.getTypeface().getStyle());
        assertEquals(1, content.getChildCount());
        assertNotSame(before, content.getChildAt(0));
        assertTrue(ShadowLog.getLogsForTag("CpuAdView").get(1).msg.contains("channel=1001"));
    }

    @Test
    public void notificationCleanerClearsOnlyClearableNotifications() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // One plain notification and one ongoing one. Both are counted, and cleaning leaves only
        // the ongoing one.
        nm.notify(1, new Notification.Builder(app).setSmallIcon(R.drawable.ioc_launcher).setContentTitle("a").build());
        nm.notify(2, new Notification.Builder(app).setSmallIcon(R.drawable.ioc_launcher).setOngoing(true).build());
        NotificationCleanerActivity a = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        TextView count = a.findViewById(R.id.tv_notification_count);
        assertEquals("共2条通知", count.getText().toString());
        a.findViewById(R.id.btn_notification_clean).performClick();
        assertEquals("共1条通知", count.getText().toString());
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void privacyDialogShowsLinksAndRecordsTheAnswer() throws Exception {
        MainActivity_Tab a = main(null, false).get();
        // Calls showPrivacy reflectively with the activity as its argument so the dialog opens on
        // demand.
        ReflectionHelpers.callInstanceMethod(a, "showPrivacy", ReflectionHelpers.ClassParameter.from(Activity.class, a));
        SelfDialog dialog = (SelfDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.self_dialog_message);
        Spanned text = (Spanned) message.getText();
        // The clickable span covering characters 78 to 84 of the message opens a screen whose
        // "url" extra is the terms-of-use URL.
        text.getSpans(78, 84, ClickableSpan.class)[0].onClick(message);
        assertEquals(NewSettingActivity.TERMS_OF_USE_URL, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        // Declining closes the dialog, records that the user answered, and stores the answer
        // itself as false.
        dialog.findViewById(R.id.self_dialog_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceUtils.getInstance().getBooleanParam("user_have_confirm_privacy"));
        assertFalse(PreferenceUtils.getInstance().getBooleanParam("user_have_confirm_privacy_result", true));
    }
}
