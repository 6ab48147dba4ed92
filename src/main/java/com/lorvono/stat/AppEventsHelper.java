/*
 * Singleton that forwards named events to DataLogHelper without parameters.
 */
package com.lorvono.stat;

import com.lorvono.wifi_new.utils.datalog.DataLogHelper;

/**
 * App events, handed to the app's analytics (DataLogHelper).
 */
public class AppEventsHelper {
    public static final AppEventsHelper INSTANCE = new AppEventsHelper();

    /**
     * The constructor is private, so INSTANCE is the only object.
     */
    private AppEventsHelper() {
    }

    public void logEvent(String eventName) {
        DataLogHelper.getInstance().logBasicEvent(eventName);
    }
}
