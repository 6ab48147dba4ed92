/*
 * Ids handed to the mediation SDK: APP_ID goes to TTAdManagerHolder.init and SPLASH_AD_UNIT_ID to
 * SplashAdManager; the others name further ad units.
 */
package com.lorvono.MobrainSDK.config;

/**
 * 广告位id
 */
public class Constants {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SPLASH_AD_UNIT_ID = "YOUR_SPLASH_AD_UNIT_ID";
    public static final String FULL_VICEO_AD_UNIT_ID = "YOUR_FULL_VIDEO_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
