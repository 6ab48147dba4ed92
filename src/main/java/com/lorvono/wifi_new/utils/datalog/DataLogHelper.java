/*
 * Collects device, app and SIM-operator details into a shared static map and sends analytics
 * events through SupereraAnalysisSDK. init must run first: it reads distributor, game id and app
 * name from ConfigManager, starts the SDK, then fills commonBodyMap. logBasicEvent copies that map
 * into every event it sends. The ad-event methods instead send a small map from
 * createCommParamsMap plus their own fields, without the common fields. onResume and onPause pass
 * activity lifecycle calls on to the SDK.
 */
package com.lorvono.wifi_new.utils.datalog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.base.device.FingerInfo;
import com.base.util.Base64;
import com.lorvono.wifi_new.utils.ConfigManager;
import com.superera.SupereraAnalysisSDK;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataLogHelper {

    public static final String SUPER_UPLOADHOST = "";
    public static final String SUPER_UPLOADPATH = "";

    public static final String SUPER_GAMEID = "cc_tool";
    public static final String SUPER_CHANNEL = null;
    public static final String SUPER_DISTRIBUTOR = "CHN_ANDROID";

    /**
     * Public, static and mutable, filled only by initCommonBodyMap. Until init runs it is empty,
     * so logBasicEvent then sends just the caller's key. A second init overwrites the same keys
     * with fresh values.
     */
    public static Map<String, Object> commonBodyMap = new HashMap<>();

    private DataLogHelper() {
    }

    private volatile static DataLogHelper helper;

    /**
     * Double-checked locking: the unsynchronized null check keeps later calls cheap. The volatile
     * field makes a fully built instance visible to other threads.
     */
    public static DataLogHelper getInstance() {
        if (null == helper) {
            synchronized (DataLogHelper.class) {
                if (null == helper) {
                    helper = new DataLogHelper();
                }
            }
        }
        return helper;
    }


    public void init(Context context) {
        String distributor = ConfigManager.getStringConfig(ConfigManager.ConfigName.KEY_DISTRIBUTOR, context);
        String gameId = ConfigManager.getStringConfig(ConfigManager.ConfigName.KEY_GAMEID, context);
        String appName = ConfigManager.getStringConfig(ConfigManager.ConfigName.KEY_APPNAME, context);
        // The first two "_"-separated parts become separate initSDK arguments, e.g. "cc_tool"
        // gives "cc" and "tool", and any further parts are ignored. A gameId without "_" makes
        // array[1] throw ArrayIndexOutOfBoundsException.
        String[] array = gameId.split("_");
        // SUPER_CHANNEL is null here, so the SDK always gets a null channel.
        SupereraAnalysisSDK.initSDK(context, distributor, SUPER_CHANNEL, array[0], array[1], "https://client-log.example", "clientlog/tools_client_log");
        initCommonBodyMap(context, distributor, gameId, appName);
    }

    private void initCommonBodyMap(Context context, String distributor, String gameId, String appName) {
        PackageManager pm = context.getPackageManager();
        // These "unknown" defaults survive only when the package lookup throws
        // NameNotFoundException.
        String versionCode = "unknown";
        String versionName = "unknown";
        try {
            PackageInfo mPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(mPackageInfo.versionCode);
            versionName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Either the SIM operator string or "unknown" when hasSim finds no operator; crname below
        // is derived from this same value.
        String crcode = getNetworkOperatorCode(context);
        commonBodyMap.put("pn", context.getPackageName());
        commonBodyMap.put("distributor", distributor);
        commonBodyMap.put("pvc", versionCode);
        commonBodyMap.put("pvn", versionName);
        commonBodyMap.put("cgi", gameId);
        commonBodyMap.put("os", "android");
        commonBodyMap.put("osvc", String.valueOf(Build.VERSION.SDK_INT));
        // osvn is always the empty string; only the numeric SDK level is reported, in osvc.
        commonBodyMap.put("osvn", "");
        commonBodyMap.put("brand", Build.BRAND);
        commonBodyMap.put("model", Build.MODEL);
        // Only the language part of the default locale is sent, e.g. "en" with no country.
        commonBodyMap.put("locale", Locale.getDefault().getLanguage());
        commonBodyMap.put("crcode", crcode);
        commonBodyMap.put("crname", getNetworkOperatorName(crcode));
        String android_id = FingerInfo.getFinger(context).getAndroid_id(context);
        // The same android_id is sent twice, once raw and once as the 16-hex-char digest from
        // getShortMD5Hex.
        commonBodyMap.put("puid", getShortMD5Hex(android_id));
        commonBodyMap.put("android_id", android_id);
        commonBodyMap.put("imei", FingerInfo.getFinger(context).getImei(context));
        commonBodyMap.put("mac", FingerInfo.getFinger(context).getMacAddress());
        commonBodyMap.put("oaid", FingerInfo.getFinger(context).getOAID());
        commonBodyMap.put("appname", appName);
        // channel and ader are fixed literals, independent of the configured distributor.
        commonBodyMap.put("channel", "toutiao");
        commonBodyMap.put("ader", "toufangren");
    }

    /**
     * Builds the same fields as initCommonBodyMap, but into a JSONObject, logs it, and returns the
     * Base64 of its UTF-8 text. Unlike the HashMap, JSONObject.put drops a key whose value is
     * null, so a null versionName leaves pvn out. A JSONException stops filling at that key, and
     * the partial object is still encoded.
     */
    private String parsePackageInfoToBase64(Context context, String distributor, String gameId, String appName) {
        PackageManager pm = context.getPackageManager();
        String versionCode = "unknown";
        String versionName = "unknown";
        try {
            PackageInfo mPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(mPackageInfo.versionCode);
            versionName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String crcode = getNetworkOperatorCode(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pn", context.getPackageName());
            jsonObject.put("distributor", distributor);
            jsonObject.put("pvc", versionCode);
            jsonObject.put("pvn", versionName);
            jsonObject.put("cgi", gameId);
            jsonObject.put("os", "android");
            jsonObject.put("osvc", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("osvn", "");
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("locale", Locale.getDefault().getLanguage());
            jsonObject.put("crcode", crcode);
            jsonObject.put("crname", getNetworkOperatorName(crcode));
            String android_id = FingerInfo.getFinger(context).getAndroid_id(context);
            jsonObject.put("puid", getShortMD5Hex(android_id));
            jsonObject.put("android_id", android_id);
            jsonObject.put("imei", FingerInfo.getFinger(context).getImei(context));
            jsonObject.put("mac", FingerInfo.getFinger(context).getMacAddress());
            jsonObject.put("oaid", FingerInfo.getFinger(context).getOAID());
            jsonObject.put("appname", appName);
            jsonObject.put("channel", "toutiao");
            jsonObject.put("ader", "toufangren");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("DataLogHelper", "before base64:" + jsonObject.toString());
        String after = Base64.encode(jsonObject.toString(), "utf-8");
        Log.d("DataLogHelper", "after base64:" + after);
        return after;
    }

    /**
     * Returns "unknown" when hasSim sees no operator; otherwise it queries getSimOperator a second
     * time and returns that value.
     */
    private String getNetworkOperatorCode(Context context) {
        if (!hasSim(context)) {
            return "unknown";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperator();
    }

    /**
     * Exact string match against ten fixed codes in three groups, each group mapped to one
     * operator name. Any other input, including null and the "unknown" from
     * getNetworkOperatorCode, returns "unknown". Calling equals on the literal keeps a null code
     * from throwing.
     */
    private String getNetworkOperatorName(String code) {
        if ("46001".equals(code) || "46006".equals(code) || "46009".equals(code)) {
            return "中国联通";
        } else if ("46000".equals(code) || "46002".equals(code) || "46004".equals(code) || "46007".equals(code)) {
            return "中国移动";
        } else if ("46003".equals(code) || "46005".equals(code) || "46011".equals(code)) {
            return "中国电信";
        }
        return "unknown";
    }

    /**
     * Returns lowercase hex. Only the first 8 of the 16 MD5 bytes are kept, so the result is
     * always 16 characters. str must not be null, and getBytes
     * uses the platform default charset. Returns null only when no MD5 provider exists.
     */
    private String getShortMD5Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            // digest yields 16 bytes; a null str throws NullPointerException here, which the catch
            // does not handle.
            byte[] result = messageDigest.digest(str.getBytes());
            Log.d("DataLogHelper", "getMD5StringByBase64---字节长度:" + result.length);
            // Keeping bytes 0 to 7 and hex-encoding them gives the 16-character result.
            return toHexString(Arrays.copyOfRange(result, 0, 8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first, so the output is twice the
     * input length and an empty array gives "". Masking before the unsigned shift stops negative
     * bytes from sign-extending, e.g. byte -1 (0xFF) gives "ff" and 0x0A gives "0a".
     */
    private static String toHexString(byte[] byteArray) {
        final char[] hexDigits = "0123456789abcdef".toCharArray();
        final StringBuilder hexString = new StringBuilder(2 * byteArray.length);
        for (final byte b : byteArray) {
            hexString.append(hexDigits[(b & 0xF0) >>> 4])
                    .append(hexDigits[b & 0x0F]);
        }
        return hexString.toString();
    }

    /**
     * Calls ConnectivityManager's getMobileDataEnabled by reflection. Any Throwable, such as a
     * missing method or a null result failing to unbox, is swallowed and the method returns false.
     */
    private boolean isMobileDataEnabled(Context context) {
        boolean isEnabled = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            isEnabled = (Boolean) method.invoke(connectivityManager);
        } catch (Throwable e) {
        }

        return isEnabled;
    }


    /**
     * 判断是否有sim卡
     */
    private static boolean hasSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // True only when the SIM operator string is neither null nor empty.
        return !(TextUtils.isEmpty(telephonyManager.getSimOperator()));
    }


    public void onResume() {
        SupereraAnalysisSDK.onResume();
    }


    public void onPause() {
        SupereraAnalysisSDK.onPause();
    }


    /**
     * Sends the caller's map as given, without merging commonBodyMap.
     */
    public void logCustomEvent(String eventName, Map<String, String> commomParam) {
        SupereraAnalysisSDK.logCustomEvent(eventName, commomParam);
    }

    public void logStartLoadAdEvent(String adType, String adEntrance, String adSource, String adPlacementId, String sdkVersion) {
        // Ad events carry adType and "AdEntrance" (capital A) plus their own fields, never the
        // common device fields.
        Map<String, String> commParam = createCommParamsMap(adType, adEntrance);
        commParam.put("adSource", adSource);
        commParam.put("adPlacementId", adPlacementId);
        commParam.put("sdkVersion", sdkVersion);
        SupereraAnalysisSDK.logCustomEvent("AdEachStartLoad", commParam);
    }

    public void logBasicEvent(String eventName, String key, String value) {
        // A raw Map lets the Object-valued common fields and the String pair share one map.
        // Copying into a new map each call leaves commonBodyMap unchanged. A key equal to a common
        // field overrides it for this event only.
        Map commomParam = new HashMap<>();
        commomParam.putAll(commonBodyMap);
        commomParam.put(key, value);
        SupereraAnalysisSDK.logCustomEvent(eventName, commomParam);
        Log.i("logBasicEvent", "---" + eventName + "---" + key + "---" + value + "---");
    }

    public void logBasicEvent(String eventName) {
        Map commomParam = new HashMap<>();
        commomParam.putAll(commonBodyMap);
        SupereraAnalysisSDK.logCustomEvent(eventName, commomParam);
        Log.i("logBasicEvent", "---" + eventName + "---");
    }

    public void logFilledLoadAdEvent(String adType, String adEntrance) {
        Map<String, String> commParam = createCommParamsMap(adType, adEntrance);
        SupereraAnalysisSDK.logCustomEvent("MopubAdFilled", commParam);
    }

    public void logFailLoadAdEvent(String adType, String adEntrance, String adSource, String adPlacementId, String code, String desc, String sdkVersion) {
        Map<String, String> commParam = createCommParamsMap(adType, adEntrance);
        commParam.put("adSource", adSource);
        commParam.put("adPlacementId", adPlacementId);
        commParam.put("code", code);
        commParam.put("desc", desc);
        commParam.put("sdkVersion", sdkVersion);
        SupereraAnalysisSDK.logCustomEvent("AdEachLoadFailed", commParam);
    }


    public void logWantPlayAdEvent(String adType, String adEntrance) {
        Map<String, String> commParam = createCommParamsMap(adType, adEntrance);
        SupereraAnalysisSDK.logCustomEvent("MopubWantPlayAd", commParam);
    }

    public void logStartPlayAdEvent(String adType, String adEntrance, String adSource, String adPlacementId, String adUnitId, String placementPrice, String sdkVersion) {
        Map<String, String> commParam = createCommParamsMap(adType, adEntrance);
        commParam.put("adSource", adSource);
        commParam.put("adPlacementId", adPlacementId);
        commParam.put("adUnitId", adUnitId);
        commParam.put("placementPrice", placementPrice);
        commParam.put("sdkVersion", sdkVersion);
        SupereraAnalysisSDK.logCustomEvent("MopubStartPlayAd", commParam);
    }

    public void logClickAdEvent(String adType, String adEntrance, String adSource, String adPlacementId, String adUnitId, String placementPrice, String sdkVersion) {
        Map<String, String> commParam = createCommParamsMap(adType, adEntrance);
        commParam.put("adSource", adSource);
        commParam.put("adPlacementId", adPlacementId);
        commParam.put("adUnitId", adUnitId);
        commParam.put("placementPrice", placementPrice);
        commParam.put("sdkVersion", sdkVersion);
        SupereraAnalysisSDK.logCustomEvent("MopubClickAd", commParam);
    }

    private Map<String, String> createCommParamsMap(String adType, String adEntrance) {
        Map<String, String> commParam = new HashMap<>();
        commParam.put("adType", adType);
        commParam.put("AdEntrance", adEntrance);
        return commParam;
    }


}
