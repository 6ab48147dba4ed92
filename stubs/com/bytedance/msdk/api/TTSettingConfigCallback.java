/*
 * Stand-in for the mediation ad SDK (GroMore/Mobrain, not served by any registry, not rebuilt; no network):
 * called once the mediation config has loaded.
 */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
