/*
 * Runs one splash ad at a time from state in a companion object, so every field is shared
 * process-wide. loadSplashAd resets that state, then loads at once or waits for the mediation
 * config. loadAd shows the ad in the container once it loads. Every ending funnels into
 * goToMainActivity: load failure, timeout, skip, dismiss, or a return after the ad was shown and
 * the app was left. The hosting activity must forward onResume, onStop and onDestroy here for that
 * last path and for cleanup.
 */
package com.lorvono.MobrainSDK

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.ViewGroup

import com.beldezo.activity.SplashActivity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.TTMediationAdSdk
import com.bytedance.msdk.api.TTSettingConfigCallback
import com.bytedance.msdk.api.splash.TTSplashAd
import com.bytedance.msdk.api.splash.TTSplashAdListener
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback
import com.lorvono.MobrainSDK.config.Constants

/**
 * 开屏广告管理
 */
class SplashAdManager {
    companion object {
        /**
         * Passed to the SDK as the load timeout; when it runs out, onAdLoadTimeout moves on to the
         * main screen.
         */
        private const val AD_TIME_OUT = 3000
        internal val TAG = SplashAdManager::class.java.simpleName

        private var mTTSplashAd: TTSplashAd? = null
        private var mActivity: Activity? = null
        private var mSplashContainer: ViewGroup? = null
        /**
         * adShown records that the ad reached the screen; onStop turns it into mForceGoMain, which
         * onResume consumes.
         */
        private var adShown = false
        private var mForceGoMain = false

        /**
         * Loads at once when the mediation config is present, else after mSettingConfigCallback.
         * Dismiss, skip, failure and timeout all end in the main screen.
         */
        fun loadSplashAd(activity: Activity, container: ViewGroup) {
            mActivity = activity
            mSplashContainer = container
            // Reset on every call, so a flag left over from an earlier splash cannot send the new
            // one straight to the main screen.
            adShown = false
            mForceGoMain = false
            if (TTMediationAdSdk.configLoadSuccess()) {
                loadAd()
            } else {
                // configLoad later calls loadAd; onDestroy unregisters this callback so it cannot
                // fire after the splash is gone.
                TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
            }
        }

        private val mSettingConfigCallback: TTSettingConfigCallback = object : TTSettingConfigCallback {
            override fun configLoad() {
                Log.e(TAG, "load ad 在config 回调中加载广告")
                loadAd()
            }
        }

        private fun loadAd() {
            // Returns early when goToMainActivity or onDestroy has already cleared mActivity, for
            // example when the config arrives late.
            val activity = mActivity ?: return
            mTTSplashAd = TTSplashAd(activity, Constants.SPLASH_AD_UNIT_ID)
            mTTSplashAd!!.setTTAdSplashListener(mSplashAdListener)
            val adSlot = AdSlot.Builder()
                    .setImageAdSize(1080, 1920)
                    .build()
            mTTSplashAd!!.loadAd(adSlot, object : TTSplashAdLoadCallback {
                override fun onSplashAdLoadFail(adError: AdError) {
                    Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message)
                    goToMainActivity()
                }

                override fun onSplashAdLoadSuccess() {
                    val container = mSplashContainer
                    // If the container was dropped in the meantime there is nowhere to show the
                    // ad, so the user goes on to the main screen.
                    if (container != null && mTTSplashAd != null) {
                        mTTSplashAd!!.showAd(container)
                    } else {
                        goToMainActivity()
                    }
                }

                override fun onAdLoadTimeout() {
                    Log.e(TAG, "load splash ad timeout")
                    goToMainActivity()
                }
            }, AD_TIME_OUT)
        }

        private val mSplashAdListener: TTSplashAdListener = object : TTSplashAdListener {
            override fun onAdClicked() {
                Log.d(TAG, "onAdClicked")
            }

            override fun onAdShow() {
                adShown = true
                Log.d(TAG, "onAdShow")
            }

            override fun onAdSkip() {
                goToMainActivity()
            }

            override fun onAdDismiss() {
                goToMainActivity()
            }
        }

        /**
         * Opens the main screen once and finishes the splash; later calls find no activity.
         */
        private fun goToMainActivity() {
            val activity = mActivity ?: return
            mActivity = null
            activity.startActivity(Intent(activity, SplashActivity.getMainActivityClass()))
            mSplashContainer?.removeAllViews()
            mSplashContainer = null
            activity.finish()
        }

        /**
         * Coming back after the shown ad sent the user away (a click) goes on to the main screen.
         */
        fun onResume() {
            if (mForceGoMain) {
                mForceGoMain = false
                goToMainActivity()
            }
        }

        /** Nothing to pause. */
        fun onPause() {}

        fun onStop() {
            // Any stop while the ad is on screen, such as leaving for its landing page, arms the
            // jump that onResume performs.
            if (adShown) {
                mForceGoMain = true
            }
        }

        fun onDestroy() {
            // Clears every shared field so the next loadSplashAd starts fresh and no activity or
            // view outlives the splash.
            TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
            mTTSplashAd?.destroy()
            mTTSplashAd = null
            mActivity = null
            mSplashContainer = null
            adShown = false
            mForceGoMain = false
        }
    }
}
