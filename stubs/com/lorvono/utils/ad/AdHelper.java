// Stand-in for the app's native-ad loader (Facebook Audience Network / AdMob): ad services are not
// rebuilt. A load hands the callback kept under that id a blank placeholder ad view.
package com.lorvono.utils.ad;

import android.view.Display;
import android.view.View;

import com.lorvono.CustomApplication;

import java.util.WeakHashMap;

public class AdHelper {

    public static void loadFb(WeakHashMap callbacks, String placementId) {
        deliver(callbacks, placementId);
    }

    public static void loadMob(WeakHashMap callbacks, String unitId, Display display) {
        deliver(callbacks, unitId);
    }

    private static void deliver(WeakHashMap callbacks, String id) {
        Object callback = callbacks == null ? null : callbacks.get(id);
        if (callback instanceof FbNativeAdCallback) {
            ((FbNativeAdCallback) callback).onNativeAdLoaded(new View(CustomApplication.context));
        }
    }
}
