/*
 * Stand-in for the maker's accessibility helper com.acc.AccHelper (not served by any registry):
 * tells a Huawei device and opens the system accessibility settings.
 */
package com.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class AccHelper {
    /** Request code of the accessibility settings screen; AccBatteryUtil answers its result. */
    public static final int REQUEST_OPEN_ACC = 0x4143;

    public interface AccFinnishListener {
        void finish();
    }

    /** Called once the user comes back from the accessibility settings. */
    public static AccFinnishListener mAccFinnishListener;

    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void checkAndOpenAcc(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), REQUEST_OPEN_ACC);
    }
}
