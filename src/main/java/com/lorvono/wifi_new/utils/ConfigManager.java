package com.lorvono.wifi_new.utils;

import android.content.Context;

import com.cc.wififast.R;

/**
 * The app's config values, kept as string resources.
 */
public class ConfigManager {

    public enum ConfigName {
        KEY_DISTRIBUTOR, KEY_GAMEID, KEY_APPNAME
    }

    public static String getStringConfig(ConfigName name, Context context) {
        switch (name) {
            case KEY_DISTRIBUTOR:
                return context.getString(R.string.config_distributor);
            case KEY_GAMEID:
                return context.getString(R.string.config_game_id);
            default:
                return context.getString(R.string.cleaner_app_name);
        }
    }
}
