/*
 * Stand-in for the short-video content SDK (com.kwad.sdk.api, not served by any registry, not rebuilt; no network):
 * init keeps the config; the load manager then hands out blank content pages.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
    private static KsLoadManager sLoadManager;

    public static boolean init(Context context, SdkConfig config) {
        Log.i("KsAdSDK", "init appId=" + config.appId);
        sLoadManager = new KsLoadManager();
        return true;
    }

    /** Null until init has run. */
    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
