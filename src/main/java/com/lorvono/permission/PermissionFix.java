/*
 * Finds the activity behind a possibly wrapped context and hands the permission request on to
 * PermissionManager.
 */
package com.lorvono.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.lorvono.permission.inteface.PermissionCallBack;

/**
 * Runs the system permission request for the activity behind the given context.
 */
public class PermissionFix {
    public static void fixPermission(Context context, String[] permissions, PermissionCallBack callBack) {
        // Peels ContextWrapper layers, such as a themed wrapper around an activity, until it
        // reaches an Activity or a context that wraps nothing.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // When no Activity is found, null is passed on as the activity.
        PermissionManager.requestPermission(context instanceof Activity ? (Activity) context : null, callBack, permissions);
    }
}
