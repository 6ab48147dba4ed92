/*
 * Pairs a tab label with its channel; toString returns the label.
 */
package com.lorvono.ad_baidu.bean

import com.lorvono.ad_baidu.NewsBaiduAdManager

class ChannelTabBean(var text: String,  var channel: NewsBaiduAdManager.CpuChannel)  {

    override fun toString(): String {
        return text
    }
}
