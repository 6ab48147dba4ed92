/*
 * Produces random byte totals for simulated junk.
 */
package com.lorvono.utils;

import java.util.Random;

/**
 * Simulated junk: the junk screen shows a made-up total when no real scan result is handed in.
 */
public class FakeJunkDataManager {
    private final Random random = new Random();

    /** A new simulated junk total, between 100 MB and 900 MB, in bytes. */
    public long resetJunkFiles() {
        // 100 to 899 whole MB plus up to just under 1 MB of bytes, so the result stays below 900
        // MB; the 1024L keeps the product in long.
        return (100 + random.nextInt(800)) * 1024L * 1024L + random.nextInt(1024 * 1024);
    }
}
