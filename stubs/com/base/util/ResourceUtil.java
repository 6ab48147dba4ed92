/*
 * Stand-in for the maker's helper library class com.base.util.ResourceUtil (not served by any registry):
 * looks up a string resource of the app by its name.
 */
package com.base.util;

import android.content.Context;

public class ResourceUtil {
    public static String getResourceString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
