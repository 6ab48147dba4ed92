/*
 * Wraps one app-private SharedPreferences file behind static typed getters and setters, opening it
 * lazily on first use and reusing it afterward.
 */
package com.lorvono.wifi_new.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPreferences本地存储
 */

public class SPUtils {

    public static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    private static String FILE_NAME = "My_WANGPAI_Android";


    public static String JULIANG_IS_FIRST_INSTALL_KEY = "JULIANG_IS_FIRST_INSTALL_KEY";
    public static String IS_FIRST_INSTALL = "is_first_install";


    public static String IP_LUYOUQ_KEY = "IP_LUYOUQ_KEY";//路由器ip地址key
    public static String IP_PHONE_KEY = "IP_PHONE_KEY";//手机ip地址key


    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SharedPreferences sharedPreferences;

    /**
     * Only the context of the first call is used to open the file; later calls ignore their
     * context and return the cached instance.
     */
    private static SharedPreferences getInstance(Context context) {
        if (sharedPreferences == null) {
            synchronized (SPUtils.class) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return sharedPreferences;
    }

    public static void putBoolean(Context context,String key, boolean value) {
        // commit writes synchronously on the calling thread; its success result is discarded here,
        // as in the other put methods.
        getInstance(context).edit().putBoolean(key,value).commit();
    }

    /**
     * The third argument is the default returned when the key is absent, as in the other getters.
     */
    public static boolean getBoolean(Context context,String key, boolean value) {
        return getInstance(context).getBoolean(key, value);
    }

    public static void putString(Context context,String key, String value) {
        getInstance(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context,String key, String value) {
        return getInstance(context).getString(key, value);
    }

    public static void putInt(Context context,String key, int value) {
        getInstance(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context,String key, int value) {
        return getInstance(context).getInt(key, value);
    }

    public static void putLong(Context context,String key, long value) {
        getInstance(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context,String key, long value) {
        return getInstance(context).getLong(key, value);
    }

}
