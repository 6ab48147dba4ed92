/*
 * Creates one shared manager that starts KsAdSDK with a fixed app id and then loads a content page
 * for posId. Listeners are attached that only log page, video and share events. Callers must run
 * initKSSDK before getKsVideoFragment; until then, or if loading returned no page, the fragment is
 * null. The instance is created lazily under synchronization, so every caller shares the same
 * mKsContentPage.
 */
package com.lorvono.ad_kuaishou

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.SdkConfig
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class VideokuaishouManager private constructor() {

    /**
     * The literal exceeds Int range, so Kotlin types it as Long.
     */
    val posId = 5906000001

    /**
     * Stays null until initKSContentPage runs; each initKSSDK call replaces it with a newly loaded
     * page.
     */
    private var mKsContentPage: KsContentPage? = null

    val KSSDK_APPID = "YOUR_KS_APP_ID"
    val KSSDK_APPNAME = "test"

    /**
     * Enables the download notification and debug mode, then loads the content page. The SDK must
     * be initialised before getLoadManager is used.
     */
    fun initKSSDK(context: Context) {
        KsAdSDK.init(
            context,
            SdkConfig.Builder()
                .appId(KSSDK_APPID)
                .showNotification(true) //是否展示下载通知栏，true则展示，false则关闭
                .debug(true)
                .build()
        )
        initKSContentPage(context)
    }

    private fun initKSContentPage(context: Context) {
        val scene: KsScene = KsScene.Builder(posId).build()
        mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene)
        // The safe calls mean that if loading returned null, no listener is attached and no error
        // is raised.
        mKsContentPage?.setPageListener(object : KsContentPage.PageListener {
            override fun onPageEnter(item: KsContentPage.ContentItem) {
                Log.e("ContentPage" , "position: " + item.position + "页面Enter")
            }

            override fun onPageResume(item: KsContentPage.ContentItem) {
                Log.e("ContentPage" , "position: " + item.position + "页面Resume")
            }

            override fun onPagePause(item: KsContentPage.ContentItem) {
                Log.e("ContentPage" , "position: " + item.position + "页面Pause")

            }

            override fun onPageLeave(item: KsContentPage.ContentItem) {
                Log.e("ContentPage" , "position: " + item.position + "页面Leave")

            }
        })

        // Logs every playback transition with the item position; for errors, the what and extra
        // codes are not logged.
        mKsContentPage?.setVideoListener(object : KsContentPage.VideoListener {
            override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                Log.e("ContentPage" , "position: " + item.position + "视频PlayStart")
            }

            override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                Log.e("ContentPage" , "position: " + item.position + "视频PlayPaused")

            }

            override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                Log.e("ContentPage" , "position: " + item.position + "视频PlayResume")

            }

            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                Log.e("ContentPage" , "position: " + item.position + "视频PlayCompleted")

            }

            override fun onVideoPlayError(item: KsContentPage.ContentItem, what: Int, extra: Int) {
                Log.e("ContentPage" , "position: " + item.position + "视频PlayError")

            }
        })

        //分享按钮点击回调
        mKsContentPage?.setShareListener(object : KsContentPage.KsShareListener {
            // shareData may be null and is then logged as "null".
            override fun onClickShareButton(shareData: String?) {
                Log.d("ContentPage" , "TestContentAllianceViewPagerActivity onClickShareButton shareData: $shareData")
            }
        })
    }

    /**
     * Returns the page's Fragment for the caller to host, or null before initKSSDK.
     */
    fun getKsVideoFragment(): Fragment? {
        return mKsContentPage?.getFragment()
    }

    companion object {
        /**
         * SYNCHRONIZED ensures that concurrent first accesses build only one manager.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VideokuaishouManager()
        }
    }

}
