/*
 * Reads and writes one boolean in PreferenceUtils under open_lock.
 */
package com.lorvono.utils;

/**
 * The smart locker switch: the lock screen (LockViewActivity.startActivity) opens only while the
 * preference open_lock (on by default) is set.
 */
public class PreferenceHelper {
    private static final String OPEN_LOCK = "open_lock";

    public static boolean isSmartLocker() {
        // Unset means on: the value is true until setSmartLocker stores another.
        return PreferenceUtils.getInstance().getBooleanParam(OPEN_LOCK, true);
    }

    public static void setSmartLocker(boolean open) {
        PreferenceUtils.getInstance().saveParam(OPEN_LOCK, open);
    }
}
