/*
 * Checks the analytics helper against a recording SDK class: the arguments the application's init
 * passed to it, the common fields that every event carries, and the fields derived from the SIM
 * operator and the android id. The common map is static, and the helper is reached through
 * getInstance, so init can be run again to refill the map with new device values.
 */
package com.lorvono.wifi_new.utils.datalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cc.wififast.R;
import com.superera.SupereraAnalysisSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataLogHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static SupereraAnalysisSDK.Event lastEvent() {
        return SupereraAnalysisSDK.events.get(SupereraAnalysisSDK.events.size() - 1);
    }

    /** The application's init reads the config; basic events carry the common fields, ad events their own. */
    @Test
    public void initFillsCommonFieldsAndEventsReachSdk() {
        // init is not called here; these arguments were recorded when the application started
        // under Robolectric.
        assertEquals(Arrays.asList("CHN_ANDROID", null, "cc", "tool", "https://client-log.example",
                "clientlog/tools_client_log"), SupereraAnalysisSDK.initArgs);
        Map<String, Object> common = DataLogHelper.commonBodyMap;
        assertEquals("CHN_ANDROID", common.get("distributor"));
        assertEquals("cc_tool", common.get("cgi"));
        assertEquals(app.getString(R.string.cleaner_app_name), common.get("appname"));
        assertEquals(app.getPackageName(), common.get("pn"));

        // The key and value go into this event's params only; the common map stays unchanged.
        DataLogHelper.getInstance().logBasicEvent("show_ui_view", "view_id", "Screen");
        assertEquals("show_ui_view", lastEvent().name);
        assertEquals("Screen", lastEvent().params.get("view_id"));
        assertEquals("cc_tool", lastEvent().params.get("cgi"));
        assertFalse(common.containsKey("view_id"));

        DataLogHelper.getInstance().logBasicEvent("APP_OPEN");
        assertEquals("APP_OPEN", lastEvent().name);
        // With no extra pair, the event carries exactly the common fields.
        assertEquals(common.size(), lastEvent().params.size());

        DataLogHelper.getInstance().logClickAdEvent("video", "home", "src", "pid", "unit", "1.0", "2");
        assertEquals("MopubClickAd", lastEvent().name);
        assertEquals("home", lastEvent().params.get("AdEntrance"));
        assertEquals("unit", lastEvent().params.get("adUnitId"));
    }

    /** Operator codes name the carrier (others and no SIM: unknown); puid is 8 MD5 bytes of the android id in hex. */
    @Test
    public void operatorNameAndPuidRules() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        String[][] cases = {{"46001", "中国联通"}, {"46007", "中国移动"}, {"46011", "中国电信"}, {"99999", "unknown"}, {"", "unknown"}};
        for (String[] c : cases) {
            shadowOf(tm).setSimOperator(c[0]);
            // The operator is read at init time, so init runs again for each code.
            DataLogHelper.getInstance().init(app);
            assertEquals(c[1], DataLogHelper.commonBodyMap.get("crname"));
        }
        // After the last case, the empty code, the carrier code is unknown as well.
        assertEquals("unknown", DataLogHelper.commonBodyMap.get("crcode"));

        byte[] md5 = MessageDigest.getInstance("md5").digest(
                ((String) DataLogHelper.commonBodyMap.get("android_id")).getBytes());
        StringBuilder hex = new StringBuilder();
        // Only the first 8 digest bytes, written as 16 hex digits, make up the puid.
        for (int i = 0; i < 8; i++) hex.append(String.format("%02x", md5[i]));
        assertEquals(hex.toString(), DataLogHelper.commonBodyMap.get("puid"));
    }
}
