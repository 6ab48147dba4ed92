/*
 * Not an Activity itself: one static call that opens WebViewActivity on one of two URLs kept in
 * NewSettingActivity.
 */
package com.lorvono.main_new;

import android.content.Context;

import com.lorvono.wifi_new.activity.NewSettingActivity;
import com.newstab.activity.WebViewActivity;

/**
 * Opens the user agreement (type 1) or the privacy policy (type 2) in the app's web screen.
 */
public class PrivacyActivity {

    public static void start(Context context, int type) {
        // Any type other than 1 opens the privacy policy.
        WebViewActivity.start(context, type == 1 ? NewSettingActivity.TERMS_OF_USE_URL
                : NewSettingActivity.PRIVACY_AGREEMENT_URL);
    }
}
