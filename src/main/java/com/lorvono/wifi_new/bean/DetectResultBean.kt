/*
 * Serializable holder for an address, a description and an integer device type, built either empty
 * or all at once.
 */
package com.lorvono.wifi_new.bean

import java.io.Serializable

class DetectResultBean : Serializable {
    var address: String? = null
    var desc: String? = null
    var device_type:Int=0;
    /**
     * Prints only address and desc; device_type is left out.
     */
    override fun toString(): String {
        return "DetectResultbaen{" +
                "address='" + address + '\'' +
                ", desc='" + desc + '\'' +
                '}'
    }

    constructor()
    constructor(address: String?, desc: String?,device_type:Int) {
        this.address = address
        this.desc = desc
        this.device_type=device_type;
    }

}
