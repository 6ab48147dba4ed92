/*
 * Stand-in for the content-feed ad SDK (com.baidu.mobads, not served by any registry, not rebuilt; no network):
 * a blank content view; its lifecycle calls are logged under the tag CpuAdView.
 */
package com.baidu.mobads;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;

public class CpuAdView extends RelativeLayout {
    private static final String TAG = "CpuAdView";

    public CpuAdView(Context context, String appsid, int channel, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        // Nothing is requested and the listener is never called in this stub, unlike the SDK's
        // view, which loads the content feed and reports through the listener.
        super(context);
        Log.i(TAG, "create appsid=" + appsid + " channel=" + channel + " user=" + param.customUserId);
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onDestroy() {
        removeAllViews();
        Log.i(TAG, "onDestroy");
    }

    public interface CpuAdViewInternalStatusListener {
        void onAdImpression(String impressionAdNums);

        void onAdClick();

        void onContentImpression(String impressionContentNums);

        void onContentClick();

        void loadDataError(String message);
    }
}
