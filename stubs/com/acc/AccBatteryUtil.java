/*
 * Stand-in for the maker's accessibility helper com.acc.AccBatteryUtil (not served by any
 * registry): hands the return from the accessibility settings to AccHelper's listener.
 */
package com.acc;

import android.content.Intent;

public class AccBatteryUtil {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != AccHelper.REQUEST_OPEN_ACC || AccHelper.mAccFinnishListener == null) {
            return;
        }
        AccHelper.AccFinnishListener listener = AccHelper.mAccFinnishListener;
        AccHelper.mAccFinnishListener = null;
        listener.finish();
    }
}
