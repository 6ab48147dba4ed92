/*
 * Stand-in for the mediation ad SDK (GroMore/Mobrain, not served by any registry, not rebuilt; no network):
 * a full-screen video ad that fills with a blank placeholder: a load reports loaded then cached, a show
 * reports shown then (on the next main-loop turn) closed, and a shown ad is used up.
 */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class TTFullVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private boolean ready;
    private boolean destroyed;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        handler.post(() -> {
            if (destroyed) return;
            if (!TTMediationAdSdk.configLoadSuccess()) {
                callback.onFullVideoLoadFail(new AdError(AdError.ERROR_CODE_NOT_INIT, "config not loaded"));
            } else if (activity == null || TextUtils.isEmpty(adUnitId)) {
                callback.onFullVideoLoadFail(new AdError(AdError.ERROR_CODE_PARAM_ERROR, "no activity or ad unit id"));
            } else {
                ready = true;
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (!isReady()) return;
        ready = false;
        listener.onFullVideoAdShow();
        handler.post(listener::onFullVideoAdClosed);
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
