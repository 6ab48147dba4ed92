/*
 * Maps screen views and events onto DataLogHelper's basic event call, with one parameter each.
 */
package com.lorvono.stat;

import com.lorvono.wifi_new.utils.datalog.DataLogHelper;

/**
 * Screen views and events, handed to the app's analytics (DataLogHelper).
 */
public class AnalyticsHelper {

    public static void sendScreenView(String screenName) {
        // Every screen view is the same event, show_ui_view, with the screen name under view_id.
        DataLogHelper.getInstance().logBasicEvent("show_ui_view", "view_id", screenName);
    }

    public static void sendEvent(String category, String action) {
        // The action becomes the event name and the category its parameter.
        DataLogHelper.getInstance().logBasicEvent(action, "category", category);
    }
}
