/*
 * Checks in the secure settings whether accessibility is on and whether one of this app's services
 * is enabled.
 */
package com.lorvono.utils.accessibility;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class AccessibilityUtils {

    /**
     * True when accessibility is on and one of the enabled services belongs to this app.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        // Reads 0 when the setting is absent, so a missing value counts as off.
        int enabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        // The enabled list separates services with ':' and names each one as package/class.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        for (String service : splitter) {
            // The trailing / makes the match exact on the package, so com.app does not match
            // com.app2/Service.
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }
}
