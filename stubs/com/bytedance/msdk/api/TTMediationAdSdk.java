/*
 * Stand-in for the mediation ad SDK (GroMore/Mobrain, not served by any registry, not rebuilt; no network):
 * initialize() starts it; its config then loads on the main thread and the registered callbacks are called.
 */
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> sCallbacks = new ArrayList<>();
    private static volatile boolean sConfigLoaded;

    public static void initialize(Context context, TTAdConfig config) {
        sConfigLoaded = false;
        Log.i("TTMediationAdSdk", "initialize appId=" + config.appId + " appName=" + config.appName);
        new Handler(Looper.getMainLooper()).post(() -> {
            sConfigLoaded = true;
            for (TTSettingConfigCallback callback : new ArrayList<>(sCallbacks)) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        if (!sCallbacks.contains(callback)) sCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        sCallbacks.remove(callback);
    }
}
