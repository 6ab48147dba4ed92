/*
 * Stand-in for the maker's helper library class com.base.device.FingerInfo (not served by any
 * registry): the device identifiers, read from the device's own sources.
 */
package com.base.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class FingerInfo {
    private final Context context;

    private FingerInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FingerInfo getFinger(Context context) {
        return new FingerInfo(context);
    }

    public String getAndroid_id(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI where the app may read it; empty otherwise (Android 10 and later refuse it). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String getMacAddress() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /** No advertising-id provider runs on the device here, so the OAID is empty. */
    public String getOAID() {
        return "";
    }
}
