/*
 * Stand-in for the analytics SDK com.superera.SupereraAnalysisSDK (not served by any registry, not rebuilt;
 * no network): keeps the init arguments and each event with its parameters (readable by a test) and logs them.
 */
package com.superera;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SupereraAnalysisSDK {
    private static final String TAG = "SupereraAnalysisSDK";

    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    /** distributor, channel, the two game id parts, upload host and path. */
    public static List<String> initArgs;
    public static final List<Event> events = new CopyOnWriteArrayList<>();
    public static boolean resumed;

    public static void initSDK(Context context, String distributor, String channel, String gameIdPrefix,
                               String gameIdSuffix, String uploadHost, String uploadPath) {
        initArgs = Arrays.asList(distributor, channel, gameIdPrefix, gameIdSuffix, uploadHost, uploadPath);
        Log.i(TAG, "initSDK " + initArgs);
    }

    public static void onResume() {
        resumed = true;
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        resumed = false;
        Log.i(TAG, "onPause");
    }

    public static void logCustomEvent(String eventName, Map<String, String> params) {
        events.add(new Event(eventName, new HashMap<>(params)));
        Log.i(TAG, eventName + " " + params);
    }
}
