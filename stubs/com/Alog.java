/*
 * Stand-in for the maker's logging helper com.Alog (not served by any registry):
 * hands each line to android.util.Log.
 */
package com;

import android.util.Log;

public class Alog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
