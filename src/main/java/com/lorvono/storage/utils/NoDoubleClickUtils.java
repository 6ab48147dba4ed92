/*
 * Tells a repeated tap on the same id within INTERVAL apart from a first tap.
 */
package com.lorvono.storage.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: the same view id again within a second counts as a double click.
 */
public class NoDoubleClickUtils {
    private static final long INTERVAL = 1000;
    private static int sLastId;
    private static long sLastTime;

    public static synchronized boolean isDoubleClick(int id) {
        // elapsedRealtime does not jump when the wall clock is changed, so clock changes cannot
        // fake or hide a double click.
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = id == sLastId && now - sLastTime < INTERVAL;
        // Each call records itself, so in a run of fast taps every tap after the first counts as
        // double, and a tap on another id in between resets it.
        sLastId = id;
        sLastTime = now;
        return doubleClick;
    }
}
