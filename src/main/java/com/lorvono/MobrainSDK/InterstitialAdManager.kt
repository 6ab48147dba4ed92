/*
 * Loads and shows one interstitial ad through TTMediationAdSdk, with all state kept in the
 * companion object. loadInteractionAd stores the activity, then calls loadAd right away if the SDK
 * config is loaded; otherwise it registers mSettingConfigCallback so that loadAd runs once the
 * config arrives. loadAd builds a new ad and sets isLoadSuccess from its load callback.
 * showInterstitialAd attaches interstitialListener and shows the ad only when the flag is set and
 * the ad reports ready. onDestroy unregisters the callback and releases the ad and the activity,
 * while onPause, onResume and onStop do nothing.
 */
package com.lorvono.MobrainSDK

import android.app.Activity
import android.util.Log
import android.widget.Toast

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.TTMediationAdSdk
import com.bytedance.msdk.api.TTSettingConfigCallback
import com.bytedance.msdk.api.interstitial.TTInterstitialAd
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback
import com.lorvono.MobrainSDK.config.Constants

class InterstitialAdManager {

    companion object {
        private val mAdUnitId = "YOUR_AD_UNIT_ID"

        private var mInterstitialAd: TTInterstitialAd? = null

        /**
         * Set true only by onInterstitialLoad; loadAd does not clear it when it replaces the ad,
         * which is why showInterstitialAd also checks isReady on the current ad.
         */
        internal var isLoadSuccess = false

        private var mActivity: Activity? = null

        internal val TAG = InterstitialAdManager::class.java.simpleName

        /**
         * The activity is stored first because loadAd, whether it runs now or from the config
         * callback, builds the ad with mActivity.
         */
        fun loadInteractionAd(activity: Activity) {
            mActivity = activity
            if (TTMediationAdSdk.configLoadSuccess()) {
                Log.e(TAG, "load ad 当前config配置存在，直接加载广告")
                loadAd()
            } else {
                Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....")
                //注册config监听
                TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
            }
        }

        /**
         * onDestroy unregisters whatever object this field holds at that time.
         */
        var mSettingConfigCallback: TTSettingConfigCallback = object : TTSettingConfigCallback {
            override fun configLoad() {
                Log.e(TAG, "load ad 在config 回调中加载广告")
                loadAd()
            }
        }

        /**
         * Builds a new ad for Constants.INTERSTITIAL_AD_UNIT_ID with mActivity and requests it
         * with a slot of style type 1 and a 300 by 300 dp template size. The result only sets
         * isLoadSuccess and logs; showing is left to showInterstitialAd.
         */
        internal fun loadAd() {

            mInterstitialAd = TTInterstitialAd(mActivity, Constants.INTERSTITIAL_AD_UNIT_ID)
            //step5:设置AdSlot.Builder对象，设置参数  注意这里的模板渲染 ImageAdSize 是需要配置的
            //Step5: set adSlot
            val adSlot = AdSlot.Builder()
                    .setAdStyleType(1)
                    // 模板广告需要设置期望个性化模板广告的大小,单位dp,代表广告渲染后的视图尺寸
                    .setImageAdSize(300, 300)
                    .build()
            //step6:请求广告，对请求回调的广告作渲染处理
            //Step6: request ad
            if (mInterstitialAd != null) {
                mInterstitialAd!!.loadAd(adSlot, object : TTInterstitialAdLoadCallback {
                    override fun onInterstitialLoadFail(adError: AdError) {
                        // A failure clears the flag, so showInterstitialAd then does nothing and
                        // gives the user no message.
                        isLoadSuccess = false
                        Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message)
                    }

                    override fun onInterstitialLoad() {
                        isLoadSuccess = true
                        Log.e(TAG, "load interaction ad success ! ")
                    }
                })
            }
        }

        /**
         * 展示插屏广告
         * Shows the interstitial ad
         */
        fun showInterstitialAd() {
            // Logs the flag and the readiness whenever an ad exists, even when the check below
            // then declines to show it.
            if (mInterstitialAd != null) {
                Log.e("TTMediationSDK", "isLoadSuccess=" + isLoadSuccess + ",mInterstitialAd.isload=" + mInterstitialAd!!.isReady)
            }
            // Example: if onInterstitialLoad set the flag but isReady is false, nothing is shown
            // and no message appears, so the caller gets no signal.
            if (isLoadSuccess && mInterstitialAd != null && mInterstitialAd!!.isReady) {
                // The listener is attached just before showing rather than at load time, so show,
                // click, close, open and leave-application events reach interstitialListener only
                // for ads shown through this method.
                mInterstitialAd!!.setTTAdInterstitialListener(interstitialListener)
                mInterstitialAd!!.showAd(mActivity)
                Log.e(TAG, "adNetworkPlatformId: " + mInterstitialAd!!.adNetworkPlatformId
                        + "   adNetworkRitId：" + mInterstitialAd!!.adNetworkRitId
                        + "   preEcpm: " + mInterstitialAd!!.preEcpm)
            }
        }

        /**
         * 插屏广告监听
         */
        var interstitialListener: TTInterstitialAdListener = object : TTInterstitialAdListener {
            // Each callback here toasts with whatever mActivity holds when the event fires, then
            // logs under TAG.
            override fun onInterstitialShow() {
                //插屏广告show回调 interstitial ad show callback.
                Toast.makeText(mActivity, "插屏广告show", Toast.LENGTH_LONG).show()
                Log.d(TAG, "onInterstitialShow")
            }

            override fun onInterstitialAdClick() {
                //插屏广告点击回调 interstitial ad click callback.
                Toast.makeText(mActivity, "插屏广告click", Toast.LENGTH_LONG).show()
                Log.d(TAG, "onInterstitialAdClick")
            }

            override fun onInterstitialClosed() {
                //插屏广告关闭回调 interstitial ad close callback.
                Toast.makeText(mActivity, "插屏广告close", Toast.LENGTH_LONG).show()
                Log.d(TAG, "onInterstitialClosed")
            }

            override fun onAdOpened() {
                //插屏广告打开回调 interstitial ad open callback.
                Toast.makeText(mActivity, "插屏广告onAdOpened", Toast.LENGTH_LONG).show()
                Log.d(TAG, "onAdOpened")
            }

            override fun onAdLeftApplication() {
                //插屏广告离开应用回调 interstitial ad leave application callback.
                Toast.makeText(mActivity, "插屏广告onAdLeftApplication", Toast.LENGTH_LONG).show()
                Log.d(TAG, "onAdLeftApplication")
            }
        }

        /**
         * Stops deferred loads triggered by the config callback, then releases the current ad and
         * the activity.
         */
        fun onDestroy() {
            TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
            if (mInterstitialAd != null) {
                mInterstitialAd!!.destroy()
            }
            // After clearing, showInterstitialAd skips both of its branches until
            // loadInteractionAd runs again.
            mInterstitialAd = null
            mActivity = null
        }

        /**
         * Lifecycle hooks with empty bodies; calling them has no effect on the ad or the stored
         * state.
         */
        fun onPause() {}

        fun onResume() {}

        fun onStop() {}
    }

}
