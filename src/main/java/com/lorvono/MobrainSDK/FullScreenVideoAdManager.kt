/*
 * Loads and shows one full-screen video ad through TTMediationAdSdk, with all state kept in the
 * companion object and shared by every caller. loadFullVideoAd stores the activity, then calls
 * loadAd at once if the SDK config is already loaded; otherwise it registers
 * mSettingConfigCallback, which calls loadAd once the config arrives. loadAd replaces the held ad,
 * and its load callbacks set loadSuccess. showFullVideoAd needs that flag and the ad's isReady
 * before it shows anything. onDestroy unregisters the callback and clears the ad and the activity.
 */
package com.lorvono.MobrainSDK

import android.app.Activity
import android.util.Log

import com.bytedance.msdk.adapter.util.Logger
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.TTMediationAdSdk
import com.bytedance.msdk.api.TTSettingConfigCallback
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback
import com.lorvono.MobrainSDK.config.Constants
import com.lorvono.MobrainSDK.util.TToast
import com.lorvono.MobrainSDK.util.VideoOptionUtil

/**
 * 全屏广告管理
 */
class FullScreenVideoAdManager {
    companion object {

        /**
         * Set true by either success callback and false on load failure; loadAd does not reset it
         * when it starts a new load, so a value from an earlier ad stays until the new load
         * reports back.
         */
        internal var loadSuccess = false
        private val isVertical = true
        /**
         * Holds the single current ad. Each loadAd call replaces it, and only onDestroy calls
         * destroy on it and sets it to null.
         */
        private var mTTFullVideoAd: TTFullVideoAd? = null
        /**
         * The last activity passed to loadFullVideoAd is shared by all loads, shows and listener
         * toasts, until onDestroy clears it.
         */
        internal var mActivity: Activity? = null
        internal val TAG = FullScreenVideoAdManager::class.java.simpleName

        /**
         * The activity is stored before the config check because loadAd, whether it runs now or
         * later from the config callback, builds the ad and shows its toasts with mActivity.
         */
        fun loadFullVideoAd(activity: Activity) {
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
         * 配置全局加载成功的监听
         * Enter configurations to load successful listeners
         */
        private val mSettingConfigCallback: TTSettingConfigCallback = object : TTSettingConfigCallback {
            // Runs only when loadFullVideoAd found no config and registered this callback;
            // onDestroy unregisters it.
            override fun configLoad() {
                Log.e(TAG, "load ad 在config 回调中加载广告")
                loadAd()
            }
        }

        /**
         * 展示全屏广告
         * 可以从onFullVideoAdLoad  或者   onFullVideoCached 回调之后调用
         */
        fun showFullVideoAd() {
            // All three checks matter: the flag records a success callback, the null check guards
            // the !! reads, and isReady is the ad's own readiness. Example: after
            // onFullVideoAdLoad sets the flag but while isReady is still false, the else branch
            // shows the load-first toast instead.
            if (loadSuccess && mTTFullVideoAd != null && mTTFullVideoAd!!.isReady) {
                mTTFullVideoAd?.showFullAd(mActivity, mTTFullVideoAdListener)
                // Logs which ad network and network ad unit served the ad, plus its preEcpm, read
                // right after showFullAd.
                Logger.e(TAG, "adNetworkPlatformId: " + mTTFullVideoAd!!.adNetworkPlatformId
                        + "   adNetworkRitId：" + mTTFullVideoAd!!.adNetworkRitId
                        + "   preEcpm: " + mTTFullVideoAd!!.preEcpm)
            } else {
                TToast.show(mActivity, "请先加载广告")
            }
        }

        //穿山甲全屏广告
        fun loadAd() {
            val FULL_VICEO_AD_UNIT_ID = Constants.FULL_VICEO_AD_UNIT_ID
            val userId = "user123" //用户id,必传参数，必传参数，必传参数,必传参数
            val mediaExtra = "media_extra"  //附加参数，可选

            //获取AdSlot配置参数对象
            val ttVideoOption = VideoOptionUtil.getTTVideoOption() //广告是否可以跳过相关设置

            /**
             * 创建 TTFullVideoAd 实例
             * @param activity    展示广告的activity
             * @param codeId      广告位id
             */
            mTTFullVideoAd = TTFullVideoAd(mActivity, FULL_VICEO_AD_UNIT_ID)

            /**
             * AdSlot.Builder 参数设置
             */
            val adSlotBuilder = AdSlot.Builder()
                    .setTTVideoOption(ttVideoOption)//设置广告是否可以跳过相关设置，全屏为广告特有相关设置
                    .setUserID(userId)//用户id,必传参数，必传参数，必传参数,必传参数
                    .setMediaExtra(mediaExtra)//附加参数，可选
                    .setOrientation(if (isVertical) 1 else 2)//必填参数，期望视频的播放方向：1为垂直，2为水平

            //load ad
            if (mTTFullVideoAd != null) {
                // The load callbacks only set the flag and show toasts. Nothing here shows the ad,
                // so a caller must call showFullVideoAd after a success.
                mTTFullVideoAd!!.loadFullAd(adSlotBuilder.build(), object : TTFullVideoAdLoadCallback {
                    override fun onFullVideoLoadFail(adError: AdError) {
                        // A failure clears the flag, so showFullVideoAd falls back to the
                        // load-first toast until a later load succeeds.
                        loadSuccess = false
                        TToast.show(mActivity, "请先加载广告失败：code=" + adError.code + ",msg=" + adError.message)
                    }

                    override fun onFullVideoAdLoad() {
                        //广告视频数据加载成功
                        //这里只是广告数据加载完成，并不是广告视频文件加载完成。
                        loadSuccess = true
                        Log.d(TAG, "onFullVideoAdLoad....加载成功！")
                        TToast.show(mActivity, "全屏加载成功！")
                    }

                    override fun onFullVideoCached() {
                        //广告视频文件加载完成，即可进行广告展示。
                        loadSuccess = true
                        Log.d(TAG, "onFullVideoCached....缓存成功！")
                        TToast.show(mActivity, "全屏视频素材缓存成功！")
                    }
                })
            }
        }

        /**
         * 全屏广告监听
         */
        var mTTFullVideoAdListener: TTFullVideoAdListener = object : TTFullVideoAdListener {

            //视频广告展示回调 video ad display callback
            override fun onFullVideoAdShow() {
                TToast.show(mActivity, "全屏show")
                Log.d(TAG, "onFullVideoAdShow")
            }

            //视频广告点击回调 video ad click callback
            override fun onFullVideoAdClick() {
                TToast.show(mActivity, "全屏click")
                Log.d(TAG, "onFullVideoAdClick")
            }

            //视频广告关闭回调
            override fun onFullVideoAdClosed() {
                TToast.show(mActivity, "全屏close")
                Log.d(TAG, "onFullVideoAdClosed")
            }

            //视频播放完毕回调
            override fun onVideoComplete() {
                TToast.show(mActivity, "全屏播放完成")
                Log.d(TAG, "onVideoComplete")
            }

            //播放出错回调
            override fun onVideoError() {
                TToast.show(mActivity, "全屏播放出错")
                Log.d(TAG, "onVideoError")
            }

            //跳过广告回调
            override fun onSkippedVideo() {
                TToast.show(mActivity, "全屏跳过")
                Log.d(TAG, "onSkippedVideo")
            }
        }

        /**
         * Unregisters the config callback first, so a late config load no longer starts loadAd,
         * then releases the current ad and the activity.
         */
        fun onDestroy() {
            TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
            if (mTTFullVideoAd != null) {
                mTTFullVideoAd?.destroy()
            }
            // With both references cleared, showFullVideoAd fails its checks, and loadFullVideoAd
            // must run again to set a new activity before another load.
            mTTFullVideoAd = null
            mActivity = null
        }
    }
}
