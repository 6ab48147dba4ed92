/*
 * Small app helpers: reading an installed package's version name, opening a feedback e-mail, and
 * storing the device country through PreferenceUtils.
 */
package com.lorvono.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cc.wififast.R;

import java.util.Locale;

public class AppUtil {

    /** The installed package's version name, or "" when it is not installed. */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens an e-mail to the app's feedback address; nothing happens when no mail app is there. */
    public static void feedback(Activity activity) {
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        // The subject is the app name, a space and this app's version name, or the name and a
        // trailing space when the version lookup fails.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.cleaner_app_name) + " "
                + getAppVersionName(activity, activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** Stores the device's country (SIM country, else the locale's) under "country". */
    public static void setCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager falls back the same way as an empty SIM country.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            // The locale's country can be empty too, and then an empty string is stored.
            country = Locale.getDefault().getCountry();
        }
        // Upper-casing with Locale.US keeps the result the same in every device language, for
        // example us becomes US.
        PreferenceUtils.getInstance().saveParam("country", country.toUpperCase(Locale.US));
    }
}
