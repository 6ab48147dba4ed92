/*
 * Holds the app id that VideoBaiduFragment passes to CpuAdView.
 */
package com.lorvono.ad_baidu.utils

class Constants {

    companion object {
        final val DEFAULT_APPSID  =  "YOUR_BAIDU_APPSID"              //普通联盟版appid
    }
}
