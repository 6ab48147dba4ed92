/*
 * Turns a byte count into a SizeObject holding a short number and its unit.
 */
package com.lorvono.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Short file sizes in 1024 steps, e.g. 1536 KB gives value "1.5" and suffix "MB".
 */
public class CleanUtil {
    private static final String[] SUFFIXES = {"B", "KB", "MB", "GB", "TB"};

    public static SizeObject formatShortFileSize(Context context, long size) {
        SizeObject sizeObject = new SizeObject();
        sizeObject.size = size;
        double result = size;
        int unit = 0;
        // It steps up at 1000 rather than 1024 so the number never reaches four digits; for
        // example, 1000 B becomes 0.98 KB.
        while (result >= 1000 && unit < SUFFIXES.length - 1) {
            result /= 1024;
            unit++;
        }
        // Bytes and values of 100 or more show no decimals, values from 1 to under 100 show one,
        // and values below 1 show two.
        String format = unit == 0 || result >= 100 ? "%.0f" : result >= 1 ? "%.1f" : "%.2f";
        sizeObject.value = String.format(Locale.US, format, result);
        // TB is the last unit, so larger sizes stay in TB with bigger numbers.
        sizeObject.suffix = SUFFIXES[unit];
        return sizeObject;
    }
}
