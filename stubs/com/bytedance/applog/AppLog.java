/*
 * Stand-in for the analytics SDK com.bytedance.applog (not served by any registry, not rebuilt; no network):
 * keeps its config and the pages resumed and paused (readable by a test) and logs them to the config's logger.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static InitConfig config;
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        log("init " + initConfig.appId + " " + initConfig.channel);
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    private static void log(String event) {
        events.add(event);
        if (config != null && config.logger != null) config.logger.log(event, null);
    }
}
