/*
 * Stand-in for the ad service library's com.z.a.ad.AdManager (not served by any registry, not rebuilt):
 * no network; every entry asked for after onAppInit fills with a blank placeholder ad (load succeeds),
 * and showing one adds a blank view to the container and reports it shown and closed in the log.
 */
package com.z.a.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdManager {
    private static final String TAG = "AdManager";
    public static final String IS_FIRST_START = "is_first_start";
    public static final String HAD_CLEAN = "had_clean";
    public static final String LAST_TRASH_CLEAN = "last_trash_clean";

    /** Units holding a loaded ad (true). */
    public static Map<AdUnit, Boolean> mAdStatus = new ConcurrentHashMap<>();
    /** The unit serving each entry. */
    public static Map<String, AdUnit> mEntryToAds = new ConcurrentHashMap<>();

    public static long lastTimeOpenSplash;
    public static long lastHomeCheckTime;
    public static long lastTimeShowOuterVideo;

    public static Class mainActivityClazz;
    public static Class phoneAccelerateActivityClazz;
    public static Class wasteRemovalActivityClazz;
    public static Class cpuFreezeActivityClazz;
    public static Class networkSpeedActivityClazz;

    private static boolean sInit;

    public static void onAppInit(Context context, String appId, String secondAppId, boolean debug, boolean test) {
        sInit = true;
        Log.i(TAG, "onAppInit " + appId + ", " + secondAppId);
    }

    public static void initBackgroundCallBack(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override public void onActivityStarted(Activity a) { started++; }

            @Override public void onActivityStopped(Activity a) {
                if (--started == 0) Log.i(TAG, "app in background");
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity.getClass().getSimpleName());
    }

    public static void initFaLaunch(Activity activity) {
        Log.i(TAG, "launch " + activity.getClass().getSimpleName());
    }

    public static void hideVirtualView(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Loads every known unit that holds no ad. */
    public static void tryToLoadWG() {
        for (AdUnit unit : mEntryToAds.values()) {
            if (!mAdStatus.containsKey(unit)) onAdStartLoad(unit);
        }
    }

    public static boolean hasAdOnEntry(String entry) {
        if (!sInit) return false;
        AdUnit unit = mEntryToAds.get(entry);
        if (unit == null) {
            unit = new AdUnit(entry);
            mEntryToAds.put(entry, unit);
            onAdStartLoad(unit);
        }
        return mAdStatus.containsKey(unit);
    }

    public static void showAdsWithContainer(Activity activity, ViewGroup container, String entry) {
        AdUnit unit = mEntryToAds.get(entry);
        if (unit == null || mAdStatus.remove(unit) == null) return;
        if (container != null) container.addView(new View(activity));
        Log.i(TAG, "ad shown: " + entry);
        Log.i(TAG, "ad closed: " + entry);
    }

    public static void onAdStartLoad(AdUnit unit) {
        if (unit == null) return;
        mAdStatus.put(unit, true);
        Log.i(TAG, "loaded " + unit.entry);
    }

    public static long getLastlastTimeOpenSplash() {
        return lastTimeOpenSplash;
    }
}
