/*
 * Shows the outcome of a Wi-Fi scan. It parses the network details from the JSON string held in
 * `WifiScanActivity.wifiInfoStr` and reads the device count from the fragment arguments. It then
 * displays both, and opens `WifiDetectResultActivity` when the detail line is tapped.
 */
package com.lorvono.wifi_new.fragment

import android.text.Html
import android.view.View
import android.widget.TextView

import com.cc.wififast.R
import com.lorvono.longsh1z.ui.fragment.BaseFragment
import com.lorvono.wifi_new.activity.WifiDetectResultActivity
import com.lorvono.wifi_new.activity.WifiScanActivity
import com.lorvono.wifi_new.bean.WifiBean
import com.google.gson.Gson

class WifiScanResultFragment : BaseFragment(), View.OnClickListener {
    private val TAG: String = "WifiScanResultFragment"
    var wifiBean: WifiBean = WifiBean()
    var deviceNum:Int?=null

    override fun getLayout(): Int = R.layout.fragment_wifi_scan_result

    override fun initViews(view: View) {
        // The JSON is read from a static field on `WifiScanActivity`, not from the arguments, so
        // that string must be filled before this fragment is shown.
        wifiBean = Gson().fromJson(WifiScanActivity.wifiInfoStr, WifiBean::class.java)
        val bundle=getArguments()
        // `getInt` gives 0 when the key is absent. `deviceNum` stays null only when there is no
        // arguments bundle at all, and the label then shows "null".
        deviceNum =bundle?.getInt(WifiScanActivity.CONNECT_NUM_KEY)
        // The network name is rendered white and the trailing link text yellow. `Html.fromHtml`
        // turns these font tags into coloured spans.
        val html = "<font color='#FFFFFF'>" + wifiBean.wifiName + "</font><font color='#FFD52F'>" + " 查看连接设备" + "</font>"
        var tv_device_num:TextView=requireView().findViewById(R.id.tv_device_num)
        tv_device_num.text="当前连接设备："+deviceNum
        var tv_device_detail:TextView=requireView().findViewById(R.id.tv_device_detail)
        tv_device_detail.text=Html.fromHtml(html)
        tv_device_detail.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(view: View?) {
       // This compares by reference against the view found by id, so only taps on that exact
       // `TextView` launch the detail screen.
       if (view==requireView().findViewById<TextView>(R.id.tv_device_detail)){
           WifiDetectResultActivity.launch(requireActivity())
       }
    }

}
