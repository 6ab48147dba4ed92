/*
 * Stand-in for the mediation ad SDK (GroMore/Mobrain, not served by any registry, not rebuilt; no network):
 * an interstitial ad that fills with a blank placeholder: a load reports success, a show reports shown
 * then (on the next main-loop turn) closed, and a shown ad is used up.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class TTInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private TTInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        handler.post(() -> {
            if (destroyed) return;
            if (!TTMediationAdSdk.configLoadSuccess()) {
                callback.onInterstitialLoadFail(new AdError(AdError.ERROR_CODE_NOT_INIT, "config not loaded"));
            } else if (activity == null || TextUtils.isEmpty(adUnitId)) {
                callback.onInterstitialLoadFail(new AdError(AdError.ERROR_CODE_PARAM_ERROR, "no activity or ad unit id"));
            } else {
                ready = true;
                callback.onInterstitialLoad();
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady()) return;
        ready = false;
        if (listener == null) return;
        TTInterstitialAdListener shown = listener;
        shown.onInterstitialShow();
        handler.post(shown::onInterstitialClosed);
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
