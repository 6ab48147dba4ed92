/*
 * Stand-in for the mediation ad SDK's splash show listener (ad service, not rebuilt).
 */
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
