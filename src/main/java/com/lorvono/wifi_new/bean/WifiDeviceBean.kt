/*
 * Wraps a nullable list of network names with integer connection statuses.
 */
package com.lorvono.wifi_new.bean

class WifiDeviceBean {
    var data: List<DeviceBean>? = null

    class DeviceBean {
        var network_name: String? = null
        var connection_status: Int? = null
    }
}
