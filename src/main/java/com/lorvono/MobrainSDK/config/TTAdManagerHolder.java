/*
 * Initializes the mediation SDK with this app's id and display name, with debug logging on.
 * SplashAdManager depends on this, since it loads only after the SDK reports its config loaded.
 */
package com.lorvono.MobrainSDK.config;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.cc.wififast.R;

/**
 * 聚合广告SDK初始化; its config then loads and the registered config callbacks run.
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTMediationAdSdk.initialize(context, new TTAdConfig.Builder()
                .appId(Constants.APP_ID)
                .appName(context.getString(R.string.cleaner_app_name))
                .openDebugLog(true)
                .build());
    }
}
