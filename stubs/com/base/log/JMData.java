/*
 * Stand-in for the maker's analytics helper com.base.log.JMData (not served by any registry, not rebuilt;
 * no network): keeps each event name (readable by a test) and logs it.
 */
package com.base.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JMData {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onEvent(String event) {
        events.add(event);
        Log.i("JMData", event);
    }
}
