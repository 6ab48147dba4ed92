/*
 * Looks up an installed app's icon through the application-wide context, turning a missing package
 * into null.
 */
package com.lorvono.cpu;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lorvono.CustomApplication;

public class AppUtils {

    /** The installed app's icon, or null when the package is not installed. */
    public static Drawable getAppIconByPackageName(String packageName) {
        try {
            return CustomApplication.context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must handle null here instead of an exception.
            return null;
        }
    }
}
