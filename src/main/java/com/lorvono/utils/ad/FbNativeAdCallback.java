package com.lorvono.utils.ad;

import android.view.View;

/** Result of a native ad request made through AdHelper. */
public interface FbNativeAdCallback {
    void onNativeAdLoaded(View adView);

    void onNativeAdLoadError(String error);
}
