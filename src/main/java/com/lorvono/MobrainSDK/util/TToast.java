/*
 * Shows a short toast through the application context, so the toast keeps no activity; a null
 * context shows nothing.
 */
package com.lorvono.MobrainSDK.util;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
