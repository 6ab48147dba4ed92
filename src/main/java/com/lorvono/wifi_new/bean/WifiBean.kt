/*
 * Holds one hotspot's details as strings and orders hotspots by signal level.
 */
package com.lorvono.wifi_new.bean

class WifiBean : Comparable<WifiBean> {
    var wifiName: String? = null//热点名称
    var level: String? = null //信号强度
    var signal_quality: String? = null//信号质量
    var state: String? = null//连接状态
    var capabilities: String? = null//热点能力


    /**
     * Higher level sorts first: o.level "-40" minus level "-70" gives 30, which places this bean
     * after o. A null or non-numeric level throws.
     */
    override fun compareTo(o: WifiBean): Int {
       return Integer.parseInt(o.level!!)-Integer.parseInt(level!!)
    }


    override fun toString(): String {
        return "WifiBean(wifiName=$wifiName, level=$level, signal_level=$signal_quality, state=$state, capabilities=$capabilities)"
    }
}
