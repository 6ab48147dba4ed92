/*
 * Shows one Wi-Fi network's details and connects to it. launch passes the network as a JSON
 * string, and initViews parses it with Gson into wifiBean and fills in the name, signal percentage
 * and security text. On connect, a network marked "已连接" only gets a toast. An unconnected open
 * network reuses a saved configuration or gets a new one with no password. Any other security type
 * opens WifiLinkDialog to ask for a password, and this screen closes once the dialog reports
 * success.
 */
package com.lorvono.wifi_new.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.cc.wififast.R
import com.lorvono.CustomApplication
import com.lorvono.base.BaseActivity
import com.lorvono.wifi_new.WifiSupport
import com.lorvono.wifi_new.bean.WifiBean
import com.lorvono.wifi_new.utils.datalog.DataLogHelper
import com.lorvono.wifi_new.view.WifiLinkDialog
import com.google.gson.Gson

class WifiDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Replaced in initViews with the bean parsed from the intent; the default value only stands
     * until then.
     */
    var wifiBean = WifiBean()
    var realWifiList = ArrayList<WifiBean>()

    companion object {

        var WIFI_INFO_KEY = "WIFI_INFO_KEY"
        // Shared companion field holding the last JSON string received; it becomes null when the
        // extra is missing.
        var wifiInfoStr: String? = null
        fun launch(context: Context, wifiInfoString: String) {
            val intent = Intent(context, WifiDetailsActivity::class.java)
            intent.putExtra(WIFI_INFO_KEY, wifiInfoString)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_details
    }

    override fun initAction() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        DataLogHelper.getInstance()
            .logBasicEvent("show_ui_view", "view_id", javaClass.simpleName)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.btn_wifi_connect).setOnClickListener(this)
        wifiInfoStr = intent.getStringExtra(WIFI_INFO_KEY)
        wifiBean = Gson().fromJson(wifiInfoStr, WifiBean::class.java)
        findViewById<TextView>(R.id.tv_wifi_name).setText(wifiBean.wifiName)
        // A percent sign is appended to the stored signal value, so 72 shows as "72%".
        findViewById<TextView>(R.id.tv_wifi_signal_quality).setText(wifiBean.signal_quality + "%")
        findViewById<TextView>(R.id.tv_wifi_capabilities).setText(wifiBean.capabilities)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<Button>(R.id.btn_wifi_connect) -> {
                Log.d("WifiDetailsActivity", "立即连接")
                // State is matched against these exact display strings, so a bean whose state is
                // any other text does nothing on click.
                if (wifiBean.state.equals("已连接")) {
                    Toast.makeText(this, "WIFI已连接", Toast.LENGTH_SHORT).show()
                } else if (wifiBean.state.equals("未连接") || wifiBean.state.equals("已连接")) {
                    val capbilities = wifiBean.capabilities
                    // capabilities must be non-null here, or the !! throws. The text is mapped to
                    // a cipher type, which picks the open-network path or the password path.
                    val wifiCipher = WifiSupport.getWifiCipher(capbilities!!)
                    if (wifiCipher == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {
                        // 无密码网络：复用已保存的配置，否则新建无密码配置
                        val existConfig = WifiSupport.isExsits(wifiBean.wifiName!!, this)
                        if (existConfig == null) {
                            val wifiNoPasswordConfig = WifiSupport.createWifiConfig(
                                wifiBean.wifiName!!,
                                null,
                                WifiSupport.WifiCipherType.WIFICIPHER_NOPASS
                            )
                            WifiSupport.addNetWork(wifiNoPasswordConfig, this)
                        } else {
                            WifiSupport.addNetWork(existConfig, this)
                        }
                    } else {
                        //弹出密码输入对话框
                        noConfigurationWifi()
                    }
                }
            }
        }
    }

    private fun noConfigurationWifi() {
        // The dialog gets the application context, the network name and its capability text, and
        // its callbacks are attached right after show.
        val wifiLinkDialog = WifiLinkDialog(
            CustomApplication.context, R.style.dialog_download, wifiBean.wifiName,
            wifiBean.capabilities
        )
        if (!wifiLinkDialog.isShowing) {
            wifiLinkDialog.show()
            wifiLinkDialog.setOnClickMethodListener(object : WifiLinkDialog.OnClickMethodListener {
                // On success this details screen closes. On failure nothing happens and the screen
                // stays open.
                override fun onConnectSuccess() {
                    finish()//关闭当前界面
                }

                override fun onConnectFailure() {
                }
            })
        }
    }
}
