/*
 * Used by NewBaiduFragment, which stores its user id under OUTER_ID and passes a CpuChannel's
 * value to CpuAdView as the channel to load.
 */
package com.lorvono.ad_baidu

/**
 * Settings of the Baidu content feed shared by the news and video tabs.
 */
class NewsBaiduAdManager {

    companion object {
        /**
         * Preference key of the 16-character user id handed to the content feed.
         */
        const val OUTER_ID = "baidu_cpu_outer_id"
    }

    /**
     * The channels the news tab shows, each with its content-feed channel id.
     */
    enum class CpuChannel(val value: Int) {
        CHANNEL_RECOMMEND(1022),
        CHANNEL_HOTSPOT(1021),
        CHANNEL_ENTERTAINMENT(1001),
        CHANNEL_SPORT(1002),
        CHANNEL_FINANCE(1006),
        CHANNEL_AUTOMOTIVE(1007)
    }
}
