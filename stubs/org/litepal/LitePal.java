/*
 * Stand-in for org.litepal.LitePal (LitePal is not served by Maven Central). The app only
 * initialises it; no model of the app is stored through it, so it just keeps the context.
 */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
