/*
 * Hosts the Wi-Fi scan flow for one network. launch puts the network into the intent as a JSON
 * string. onCreate parses that string with Gson into wifiBean and keeps both the raw string and
 * the activity itself in companion fields, where they can be read without a reference to the
 * activity. It then shows a WifiStartScanFragment in fl_container.
 */
package com.lorvono.wifi_new.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cc.wififast.R
import com.lorvono.wifi_new.bean.WifiBean
import com.lorvono.wifi_new.fragment.WifiStartScanFragment
import com.lorvono.wifi_new.utils.StatusBarUtils
import com.lorvono.wifi_new.utils.datalog.DataLogHelper
import com.google.gson.Gson

class WifiScanActivity: AppCompatActivity(), View.OnClickListener {
    companion object {

        const val TAG = "WifiScanActivity"
        var instance: WifiScanActivity? = null

        var wifiInfoStr:String? = null

        val CONNECT_NUM_KEY = "connect_num_key"
        var WIFI_INFO_KEY = "WIFI_INFO_KEY"

        fun launch(context: Context, wifiInfoString: String) {
            val intent = Intent(context, WifiScanActivity::class.java)
            intent.putExtra(WIFI_INFO_KEY, wifiInfoString)
            context.startActivity(intent)
        }
    }

    var wifiBean: WifiBean = WifiBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataLogHelper.getInstance().logBasicEvent("show_ui_view", "view_id", this.javaClass.simpleName)
        // Stored in the companion object until onDestroy.
        instance = this
        StatusBarUtils.setImmersiveStatusBar(this)
        setContentView(R.layout.activity_wifi_scan)

        wifiInfoStr = intent.getStringExtra(WIFI_INFO_KEY)
        // wifiBean holds a blank WifiBean until this line replaces it with the parsed network.
        wifiBean = Gson().fromJson(wifiInfoStr,WifiBean::class.java)
        this.wifiStartScanFragment = WifiStartScanFragment()
        replaceFragment(wifiStartScanFragment)
    }

    private var wifiStartScanFragment: WifiStartScanFragment? = null

    /**
     * Swaps whatever fragment fills fl_container for the given one; a null fragment or a failed
     * commit closes the activity instead of leaving an empty screen.
     */
    fun replaceFragment(fragment: Fragment?) {
        try {
            val manager: FragmentManager = supportFragmentManager
            val beginTransaction = manager.beginTransaction()
            beginTransaction.replace(R.id.fl_container, fragment!!)
            beginTransaction.commit()
        } catch (error: Exception) {
            this.finish()
        }
    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        // The identity check stops this call from clearing a newer instance that was created
        // before this one is destroyed.
        if (instance === this) instance = null
    }
}
