package com.lorvono.wifi_new;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Wi-Fi helpers over the system WifiManager: state, scan results, signal levels, ciphers and
 * network configurations.
 */
public class WifiSupport {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isOpenWifi(Context context) {
        return wifiManager(context).isWifiEnabled();
    }

    public static void openWifi(Context context) {
        WifiManager manager = wifiManager(context);
        if (!manager.isWifiEnabled()) {
            manager.setWifiEnabled(true);
        }
    }

    public static List<ScanResult> getWifiScanResult(Context context) {
        List<ScanResult> results = wifiManager(context).getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /** Drops results without an SSID and keeps only the strongest result of each SSID. */
    public static List<ScanResult> noSameName(List<ScanResult> results) {
        LinkedHashMap<String, ScanResult> bySsid = new LinkedHashMap<>();
        for (ScanResult result : results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult kept = bySsid.get(result.SSID);
            if (kept == null || result.level > kept.level) {
                bySsid.put(result.SSID, result);
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    /** Icon level 0 (weakest) to 4 (strongest), as in wifi_hei0 … wifi_hei4: -100 to -55 dBm in four steps. */
    public static int getLevel(int rssi) {
        if (rssi <= -100) {
            return 0;
        } else if (rssi >= -55) {
            return 4;
        }
        return (rssi + 100) * 4 / 45;
    }

    /** Signal quality in percent: -100 dBm or less is 0, -50 dBm or more is 100. */
    public static int getSignalQuality(int rssi) {
        return Math.max(0, Math.min(100, 2 * (rssi + 100)));
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return wifiManager(context).getConnectionInfo();
    }

    public static WifiCipherType getWifiCipher(String capabilities) {
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("PSK") || capabilities.contains("WPA")
                || capabilities.contains("SAE") || capabilities.contains("EAP")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    /** The saved configuration of this SSID, or null. */
    public static WifiConfiguration isExsits(String ssid, Context context) {
        List<WifiConfiguration> configs = wifiManager(context).getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /** Saves the configuration and connects to it; false when the system refuses either step. */
    public static boolean addNetWork(WifiConfiguration config, Context context) {
        WifiManager manager = wifiManager(context);
        int netId = config.networkId != -1 ? config.networkId : manager.addNetwork(config);
        return netId != -1 && manager.enableNetwork(netId, true);
    }
}
