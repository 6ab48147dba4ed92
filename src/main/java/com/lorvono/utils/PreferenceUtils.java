/*
 * Single instance with typed read and write access to one private SharedPreferences file. Every
 * call fetches the file from CustomApplication.context, so that field must be set before the first
 * use. Writes go through apply, which updates memory at once and writes to disk in the background.
 */
package com.lorvono.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvono.CustomApplication;

/**
 * The app's own settings store: one SharedPreferences file of the application context.
 */
public class PreferenceUtils {
    private static final String NAME = "preference";
    /**
     * Created eagerly; it holds no state of its own.
     */
    private static final PreferenceUtils sInstance = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return sInstance;
    }

    /** Looked up on each call, so it always belongs to the running application. */
    private SharedPreferences prefs() {
        return CustomApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void saveParam(String key, boolean value) {
        // apply rather than commit: no result and no blocking, and a read right after already sees
        // the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public void saveParam(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void saveParam(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void saveParam(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBooleanParam(String key) {
        // An unset boolean reads as false.
        return getBooleanParam(key, false);
    }

    /**
     * A key stored with a different type makes the typed getters throw ClassCastException.
     */
    public boolean getBooleanParam(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int getIntParam(String key) {
        // An unset int reads as 0.
        return prefs().getInt(key, 0);
    }

    public long getLongParam(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public String getStringParam(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
