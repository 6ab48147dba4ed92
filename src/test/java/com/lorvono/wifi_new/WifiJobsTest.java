/*
 * Drives the Wi-Fi home fragment inside a bare FragmentActivity and checks its list, its panels
 * and the screens it opens, all against Robolectric's Wi-Fi, network, toast and dialog shadows.
 * setUp seeds five scan results and a connection to Office. Each test then feeds state changes in
 * as system broadcasts and idles the main looper so the fragment sees them. Started activities are
 * only recorded, so a test pulls the next intent, checks its target and builds that activity
 * itself. Work on real timers or executors is waited out with idleReal, and the static list and
 * connect type on WifiHomeFragment.Companion are read directly.
 */
package com.lorvono.wifi_new;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.wififast.R;
import com.lorvono.battery.BatteryActivity;
import com.lorvono.longsh1z.ui.activity.*;
import com.lorvono.wifi.WifiScanResultActivity;
import com.lorvono.wifi_new.activity.*;
import com.lorvono.wifi_new.bean.DetectResultBean;
import com.lorvono.wifi_new.bean.WifiBean;
import com.lorvono.wifi_new.fragment.NetworkTestSpeedResultFragment;
import com.lorvono.wifi_new.fragment.WifiScanResultFragment;
import com.lorvono.wifi_new.utils.SPUtils;
import com.lorvono.wifi_new.utils.WifiManagerInfo;
import com.lorvono.wifi_new.view.WifiLinkDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Wi-Fi home tab and the screens it opens, on Robolectric's Wi-Fi shadow. */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
    private Application app;
    private WifiManager wifi;
    private ShadowWifiManager shadowWifi;
    /**
     * Built in startHome and destroyed in tearDown; it stays null in tests that never start the
     * home tab.
     */
    private ActivityController<FragmentActivity> host;
    private WifiHomeFragment home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowWifi = shadowOf(wifi);
        // Wi-Fi starts on; tests that need the off panel turn it off before startHome.
        wifi.setWifiEnabled(true);
        // These five results exercise the list rules: Cafe appears twice (-80 and -95) and one
        // SSID is empty, so the home list ends with three rows, Home (-50), Office (-70) and Cafe
        // (-80), strongest first.
        shadowWifi.setScanResults(Arrays.asList(
                scan("Home", "[WPA2-PSK-CCMP][ESS]", -50),
                scan("Cafe", "[ESS]", -80),
                scan("Cafe", "[ESS]", -95),
                scan("", "[ESS]", -40),
                scan("Office", "[WPA2-PSK-CCMP][ESS]", -70)));
        // Office is the connection, yet the list marks it connected only after a
        // NETWORK_STATE_CHANGED broadcast, as the first test shows.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.5"));
        shadowWifi.setConnectionInfo(info);
        // The connect type is held on the companion rather than on a fragment instance, so it is
        // set back to 0 before every test.
        WifiHomeFragment.Companion.setConnectType(0);
        // Drains intents that are already recorded, so nextStarted returns only activities the
        // test itself starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    @After
    public void tearDown() {
        // Runs the host down its lifecycle so the fragment is torn down before the next test.
        if (host != null) host.pause().stop().destroy();
    }

    private static ScanResult scan(String ssid, String caps, int level) {
        // The BSSID ends in 60 + level, so each level gives a distinct BSSID: -50 gives 10 and -80
        // gives -20. The frequency is the same for every result.
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (60 + level), caps, level, 2412);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due, with
        // no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Timers and executors are real threads: wait, running the main looper. */
    private static void idleReal(long ms) throws InterruptedException {
        // Works in 100 ms steps, so ms rounds up to a multiple of 100: 350 runs four steps, which
        // is 400 ms of real time and 400 ms of looper time.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            idle(100);
        }
    }

    private void grantLocation() {
        // Without this grant the home tab shows the permission panel instead of the list.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void startHome() {
        // setup() brings the activity to resumed, so commitNow brings the added fragment straight
        // up to resumed as well.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        home = new WifiHomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Runs anything the fragment posted to the main looper while it was starting.
        idle(100);
    }

    private <T extends View> T view(int id) {
        // requireView throws if the fragment has no view, so call this only after startHome.
        return home.requireView().findViewById(id);
    }

    private View row(int position) {
        RecyclerView list = view(R.id.wifi_recycler_view);
        // Measuring and laying out the list at a fixed 1080x1600 makes it bind holders for the
        // visible positions before one is looked up. A position that is not laid out gives null
        // here, and then a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void connectedBroadcast() {
        // This carries a connected Wi-Fi NetworkInfo. After it, the fragment marks Office, the
        // SSID of the connection info, as connected and moves it to the top.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle(100);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the fragment's static list, not the adapter, as name:state pairs such as Home:未连接.
        for (WifiBean bean : WifiHomeFragment.Companion.getRealWifiList()) names.add(bean.getWifiName() + ":" + bean.getState());
        return names;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Robolectric only records a started intent, so the test checks the intent's target class
        // and then builds and sets up that activity from the same intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsScanStrongestFirstAndMarksConnectedFromBroadcasts() {
        grantLocation();
        startHome();
        assertEquals(View.VISIBLE, view(R.id.wifi_recycler_view).getVisibility());
        assertEquals(View.GONE, view(R.id.no_open_wifi).getVisibility());
        assertEquals(View.GONE, view(R.id.no_wifi_permissions).getVisibility());
        // The empty SSID is dropped, the two Cafe results merge into one, and the rest follow
        // level order: -50, -70, -80.
        assertEquals(Arrays.asList("Home:未连接", "Office:未连接", "Cafe:未连接"), names());

        connectedBroadcast();
        // Office now leads even though Home is stronger; the other rows keep their level order.
        assertEquals(Arrays.asList("Office:已连接", "Home:未连接", "Cafe:未连接"), names());
        assertEquals("已连接\"Office\"", this.<TextView>view(R.id.tv_connect_devide).getText().toString());
        // The rows follow the same order, so only row 0, Office, shows the connected mark.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_wifi_connect).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_wifi_connect).getVisibility());
        // Row 2 is Cafe at -80, which getLevel maps to 1 in the last test; its icon must be
        // created from wifi_hei1.
        ImageView icon = row(2).findViewById(R.id.iv_wifi_hei_icon);
        assertEquals(R.drawable.wifi_hei1, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A new scan rebuilds the list and keeps the connected network on top.
        shadowWifi.setScanResults(Arrays.asList(scan("Office", "[WPA2-PSK-CCMP][ESS]", -60), scan("Lab", "[ESS]", -56)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(100);
        // Lab at -56 is stronger than Office at -60, yet it still comes second.
        assertEquals(Arrays.asList("Office:已连接", "Lab:未连接"), names());

        // Disconnected while no network is listed: the label follows all the same.
        shadowWifi.setScanResults(new ArrayList<ScanResult>());
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(100);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.DISCONNECTED)));
        idle(100);
        assertEquals("未连接", this.<TextView>view(R.id.tv_connect_devide).getText().toString());

        // Wi-Fi turned off: the off panel replaces the list.
        wifi.setWifiEnabled(false);
        // The broadcast carries WIFI_STATE_DISABLED, which matches the shadow state set just
        // above.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle(100);
        assertEquals(View.VISIBLE, view(R.id.no_open_wifi).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_no_wifi).getVisibility());
        assertEquals("未连接", this.<TextView>view(R.id.tv_connect_devide).getText().toString());
    }

    @Test
    public void homeWithWifiOffOrWithoutPermissionShowsItsPanels() {
        wifi.setWifiEnabled(false);
        // Started with Wi-Fi off and no location grant: the off panel shows and the list is
        // hidden.
        startHome();
        assertEquals(View.VISIBLE, view(R.id.no_open_wifi).getVisibility());
        assertEquals(View.GONE, view(R.id.wifi_recycler_view).getVisibility());
        assertEquals(R.drawable.wifi_weikaiqi, shadowOf(this.<ImageView>view(R.id.iv_wifi_status).getDrawable()).getCreatedFromResId());
        assertEquals("未连接", this.<TextView>view(R.id.tv_connect_devide).getText().toString());
        // With nothing connected, the speed-up button only shows a toast; no activity starts and
        // no permission is requested.
        view(R.id.iv_to_quicken).performClick();
        assertEquals("请先连接wifi~", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertNull(shadowOf(host.get()).getLastRequestedPermission());

        // The open button turns Wi-Fi on through the shadow. The ENABLED broadcast then moves the
        // tab on to the permission panel, because location was never granted.
        view(R.id.btn_open_wifi).performClick();
        assertTrue(wifi.isWifiEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        idle(100);
        assertEquals(View.VISIBLE, view(R.id.no_wifi_permissions).getVisibility());
        // The request goes through the host activity, whose shadow keeps the last permissions
        // requested.
        view(R.id.btn_open_wifi_permissions).performClick();
        assertTrue(Arrays.asList(shadowOf(host.get()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void tappingNetworksConnectsOpensPasswordDialogOrToasts() {
        grantLocation();
        startHome();
        // After the broadcast the rows are Office, Home and Cafe, so row 2 is the open network.
        connectedBroadcast();
        row(2).performClick();
        // An open network joins without a dialog. Its SSID is saved in quotes, and Cafe gets
        // network id 0 because it is the first config added.
        assertEquals("\"Cafe\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertTrue(shadowWifi.isNetworkEnabled(0));
        // A second tap finds the saved config and adds no other.
        row(2).performClick();
        assertEquals(1, wifi.getConfiguredNetworks().size());

        // Tapping the connected row shows a toast instead of connecting again.
        row(0).performClick();
        assertEquals("WIFI已连接", ShadowToast.getTextOfLatestToast());

        // Home uses WPA2, so a tap opens the password dialog named after it.
        row(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WifiLinkDialog && dialog.isShowing());
        assertEquals("Home", ((TextView) dialog.findViewById(R.id.tv_wifi_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("secret123");
        dialog.findViewById(R.id.btn_connect).performClick();
        assertFalse(dialog.isShowing());
        // The password is saved quoted in a second config, id 1, which is enabled; the dialog
        // closes on connect.
        assertEquals("\"secret123\"", wifi.getConfiguredNetworks().get(1).preSharedKey);
        assertTrue(shadowWifi.isNetworkEnabled(1));
    }

    @Test
    public void detailsShowTheNetworkAndConnectThroughTheDialog() {
        grantLocation();
        startHome();
        // Without a connect broadcast, row 0 is Home, the strongest network.
        row(0).findViewById(R.id.iv_wifi_detail).performClick();
        Intent intent = nextStarted();
        WifiDetailsActivity details = start(WifiDetailsActivity.class, intent);
        assertEquals("Home", text(details, R.id.tv_wifi_name));
        // A level of -50 shows 100%; the same helper gives 60 for -70, as the last test checks.
        assertEquals("100%", text(details, R.id.tv_wifi_signal_quality));
        assertEquals("[WPA2-PSK-CCMP][ESS]", text(details, R.id.tv_wifi_capabilities));

        // On the application context the dialog still shows; a password connects and closes details.
        details.findViewById(R.id.btn_wifi_connect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("secret123");
        dialog.findViewById(R.id.btn_connect).performClick();
        assertTrue(details.isFinishing());

        // A refused connect (an empty password) leaves the dialog and the screen open.
        WifiDetailsActivity again = start(WifiDetailsActivity.class, intent);
        again.findViewById(R.id.btn_wifi_connect).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // From here on the shadow's addNetwork fails, so the connect is refused and neither the
        // dialog nor the activity closes.
        shadowWifi.setAddNetworkFailure();
        dialog.findViewById(R.id.btn_connect).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(again.isFinishing());

        // While the static list has entries, this row opens the details screen.
        view(R.id.ll_wifi_strength).performClick();
        assertEquals(WifiDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowWifi.setScanResults(new ArrayList<ScanResult>());
        // Rebuilds the static list straight from the now-empty scan, without a broadcast, so the
        // next tap finds nothing and shows a toast.
        WifiHomeFragment.Companion.sortScaResult(app);
        view(R.id.ll_wifi_strength).performClick();
        assertEquals("请先连接wifi~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optimiseOpensOptimisationThenItsResult() throws Exception {
        grantLocation();
        startHome();
        // A connection is required; without one the button only shows a toast, as in the second
        // test.
        connectedBroadcast();
        view(R.id.iv_to_quicken).performClick();
        NetworkOptimizationActivity optimizing = start(NetworkOptimizationActivity.class, nextStarted());
        assertEquals("已连接\"Office\"", text(optimizing, R.id.tv_wifi_name));
        // The optimisation runs on real timers; 3.6 s of real and looper time lets it finish and
        // start its result screen.
        idleReal(3600);
        assertTrue(optimizing.isFinishing());
        Activity result = start(NetworkOptimizationResultActivity.class, nextStarted());
        // The pattern accepts 网络提升, then any number from 10 to 19, then a percent sign.
        assertTrue(text(result, R.id.tv_progress).matches("网络提升1\\d%"));
    }

    private static long schedulerThreads() {
        // Counts live threads that have a ScheduledThreadPoolExecutor frame on their stack.
        // Comparing a count taken before with one taken after shows whether the screen's scheduled
        // workers have ended.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> Arrays.toString(t.getStackTrace()).contains("ScheduledThreadPoolExecutor")).count();
    }

    @Test
    public void speedTestShowsLiveFiguresThenItsResult() throws Exception {
        grantLocation();
        startHome();
        // Counted before the speed screen starts, so the final comparison covers only the threads
        // that screen made.
        long threads = schedulerThreads();
        view(R.id.ll_test_speed).performClick();
        NetworkSpeedActivity speed = start(NetworkSpeedActivity.class, nextStarted());
        // The live figures come from real threads; 400 ms lets each label receive a first value.
        idleReal(400);
        assertTrue(text(speed, R.id.tv_network_delay).matches("\\d+ms"));
        assertTrue(text(speed, R.id.tv_wifi_speed).matches("\\d+k/s"));
        assertTrue(text(speed, R.id.tv_upload_speed).matches("\\d+/ms"));
        // Its view made again starts the figures and the 3 s hand-over anew.
        Fragment testing = speed.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Detaching and then attaching destroys the fragment's view and makes it again, while the
        // fragment itself is kept.
        speed.getSupportFragmentManager().beginTransaction().detach(testing).commitNow();
        speed.getSupportFragmentManager().beginTransaction().attach(testing).commitNow();
        // This covers the 3 s counted from the new view plus some margin, by which point the
        // result fragment must have taken its place.
        idleReal(3300);
        Fragment shown = speed.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof NetworkTestSpeedResultFragment);
        assertTrue(((TextView) shown.requireView().findViewById(R.id.tv_broadband)).getText().toString().matches("相当于[4-7]m宽带"));
        // Gives the executor threads that were shut down time to exit before they are counted
        // again.
        Thread.sleep(200);
        assertEquals("the figures' threads end with their view", threads, schedulerThreads());
    }

    @Test
    public void deviceScanCountsTheArpTableAndListsTheDevices() throws Exception {
        grantLocation();
        startHome();
        connectedBroadcast();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        // Moves the connection to another address after the broadcast; the router key checked
        // below is this address with its last part set to 1.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.3.5"));
        shadowWifi.setConnectionInfo(info);
        view(R.id.ll_safety_monitoring).performClick();
        Intent intent = nextStarted();
        // Left within 3 s of the scan's start: its pending count is dropped with the view.
        Robolectric.buildActivity(WifiScanActivity.class, intent).create().start().resume().pause().stop().destroy();
        // Runs past the 3 s, so anything still pending from the destroyed screen would fire now.
        idle(3000);

        WifiScanActivity scan = start(WifiScanActivity.class, intent);
        assertEquals("Office", scan.getWifiBean().getWifiName());
        assertEquals("127.0.3.1", SPUtils.getString(app, SPUtils.IP_LUYOUQ_KEY, ""));
        int devices = WifiManagerInfo.dataList.size() + 2; // ARP rows, phone, router
        // After 3 s on the looper clock, the count label shows the total.
        idle(3000);
        assertEquals("发现" + devices + "台设备", text(scan, R.id.tv_device_num));
        // The result fragment depends on real-thread work, so 5.6 s of real time is waited; its
        // label then shows the same count in other wording.
        idleReal(5600);
        Fragment shown = scan.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof WifiScanResultFragment);
        assertEquals("当前连接设备：" + devices, text(scan, R.id.tv_device_num));
        scan.findViewById(R.id.tv_device_detail).performClick();
        WifiDetectResultActivity list = start(WifiDetectResultActivity.class, nextStarted());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The detect list has one row for each device counted.
        assertEquals(devices, rows.getAdapter().getItemCount());
    }

    @Test
    public void settingsRowsOpenThePolicyPages() {
        // No location grant is needed, because the settings button does not depend on the list.
        startHome();
        view(R.id.iv_setting).performClick();
        NewSettingActivity settings = start(NewSettingActivity.class, nextStarted());
        settings.findViewById(R.id.rl_privacy_agreement).performClick();
        // Each policy row starts a page that gets its URL constant in the url extra.
        assertEquals(NewSettingActivity.PRIVACY_AGREEMENT_URL, nextStarted().getStringExtra("url"));
        settings.findViewById(R.id.rl_terms_of_use).performClick();
        assertEquals(NewSettingActivity.TERMS_OF_USE_URL, nextStarted().getStringExtra("url"));
    }

    @Test
    public void olderResultScreenShowsFiguresSlidesUpWithTheAdAndOpensEachFunction() throws Exception {
        // Built directly, with no home tab; the figures arrive as string extras and are shown as
        // given.
        Intent intent = new Intent(app, WifiScanResultActivity.class).putExtra("WIFI_SPEED", "1024kb/s").putExtra("DEVICE_NUMBER", "3");
        WifiScanResultActivity result = Robolectric.buildActivity(WifiScanResultActivity.class, intent).setup().get();
        assertEquals("1024kb/s", text(result, R.id.tv_rocket));
        assertEquals("3", text(result, R.id.tv_equipment));
        assertEquals("WiFi检测完成", text(result, R.id.tv_clean_result));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ad_wrapper).getVisibility());
        // Real time lets the screen's timer fire, and then 1 s more on the looper clock lets the
        // slide-up run; a negative translationY means the panel has moved up.
        idleReal(1200);
        idle(1000);
        assertTrue(result.findViewById(R.id.fl_outer).getTranslationY() < 0);
        int[] ids = {R.id.open_func_boost, R.id.open_func_junk_clean, R.id.open_func_cooler, R.id.open_func_battery,
                R.id.tv_rocket, R.id.tv_equipment};
        Class<?>[] screens = {PhoneAccelerateActivity.class, WasteRemovalActivity.class, CPUFreezeActivity.class,
                BatteryActivity.class, NetworkSpeedActivity.class, WifiDetectResultActivity.class};
        // ids and screens pair by index: each tap must start the class at the same index.
        for (int i = 0; i < ids.length; i++) {
            result.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void supportAndDetectListRules() {
        // Of the five results from setUp, three remain: the empty SSID is removed, and of the two
        // Cafe results only the stronger, -80, is kept.
        List<ScanResult> kept = WifiSupport.noSameName(wifi.getScanResults());
        assertEquals(3, kept.size());
        for (ScanResult r : kept) if (r.SSID.equals("Cafe")) assertEquals(-80, r.level);
        assertEquals(0, WifiSupport.getLevel(-100));
        assertEquals(1, WifiSupport.getLevel(-80));
        assertEquals(3, WifiSupport.getLevel(-60));
        assertEquals(4, WifiSupport.getLevel(-55));
        assertEquals(60, WifiSupport.getSignalQuality(-70));
        // The capability string decides the cipher: no security tag means no password, a WEP tag
        // means WEP, and an RSN-SAE tag still counts as WPA.
        assertEquals(WifiSupport.WifiCipherType.WIFICIPHER_NOPASS, WifiSupport.getWifiCipher("[ESS]"));
        assertEquals(WifiSupport.WifiCipherType.WIFICIPHER_WEP, WifiSupport.getWifiCipher("[WEP][ESS]"));
        assertEquals(WifiSupport.WifiCipherType.WIFICIPHER_WPA, WifiSupport.getWifiCipher("[RSN-SAE-CCMP][ESS]"));
        // isExsits looks Home up among the saved configs: null before it is added, non-null after.
        assertNull(WifiSupport.isExsits("Home", app));
        WifiSupport.addNetWork(WifiSupport.createWifiConfig("Home", "secret123", WifiSupport.WifiCipherType.WIFICIPHER_WPA), app);
        assertNotNull(WifiSupport.isExsits("Home", app));

        ArrayList<DetectResultBean> arp = new ArrayList<>(Arrays.asList(
                new DetectResultBean("127.0.0.9", "", 3), new DetectResultBean("127.0.0.1", "", 3)));
        // Of the two entries of type 3, one is dropped, and the one kept comes back with device
        // type 0.
        ArrayList<DetectResultBean> left = WifiDetectResultActivity.Companion.removeData(arp);
        assertEquals(1, left.size());
        assertEquals(0, left.get(0).getDevice_type());
    }
}
