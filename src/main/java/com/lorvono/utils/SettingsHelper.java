/*
 * Reads and writes booleans in a private SharedPreferences file named settings, separate from the
 * file PreferenceUtils uses. Callers pass a context, or use the overload that reads through
 * CustomApplication.context. Both reach the same file because preferences are kept per app and per
 * name.
 */
package com.lorvono.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvono.CustomApplication;

/**
 * The user's settings (notification switch, desktop shortcut flag) in their own SharedPreferences file.
 */
public class SettingsHelper {
    private static final String NAME = "settings";
    private static final String HAS_CREATE_SHORTCUT = "has_create_shortcut";

    /**
     * Fetched on each call; the system caches the instance per name, so repeated calls are cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPreferenceBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /** Reads through the application context. */
    public static boolean getPreferenceBoolean(String key, boolean defValue) {
        return getPreferenceBoolean(CustomApplication.context, key, defValue);
    }

    public static void setPreferenceBoolean(Context context, String key, boolean value) {
        // apply writes in the background, and reads see the new value at once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getHasCreateShortCut(Context context) {
        // False until setHasCreateShortCut stores true.
        return getPreferenceBoolean(context, HAS_CREATE_SHORTCUT, false);
    }

    public static void setHasCreateShortCut(Context context, boolean value) {
        setPreferenceBoolean(context, HAS_CREATE_SHORTCUT, value);
    }
}
