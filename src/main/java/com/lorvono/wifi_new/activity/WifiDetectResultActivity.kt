/*
 * Shows the result of a device scan as a list. The scanned entries in WifiManagerInfo.dataList are
 * filtered by removeData. An entry for the phone and one for the router are then appended, read
 * from SPUtils with fixed fallback addresses. DetectResultAdapter shows the whole list in a
 * vertical RecyclerView. onCreate must set the layout before init, because init looks up its
 * views. Other screens open the activity through launch, and the back icon finishes it.
 */
package com.lorvono.wifi_new.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.wififast.R
import com.lorvono.wifi_new.adapter.DetectResultAdapter
import com.lorvono.wifi_new.bean.DetectResultBean
import com.lorvono.wifi_new.utils.SPUtils
import com.lorvono.wifi_new.utils.StatusBarUtils
import com.lorvono.wifi_new.utils.WifiManagerInfo
import com.lorvono.wifi_new.utils.datalog.DataLogHelper
import java.util.ArrayList
import java.util.Random

class WifiDetectResultActivity : AppCompatActivity(), View.OnClickListener {
    private var adapter: DetectResultAdapter? = null

    private val detectResultBeanList: MutableList<DetectResultBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataLogHelper.getInstance()
            .logBasicEvent("show_ui_view", "view_id", this.javaClass.simpleName)
        StatusBarUtils.setImmersiveStatusBar(this)
        setContentView(R.layout.activity_detect_result)
        this.init()
    }

    fun init() {
        // Cleared first so that a repeated init does not append the phone and router entries a
        // second time.
        detectResultBeanList.clear()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_view).setOnClickListener(this)
        //本机IP
        val phoneIp = SPUtils.getString(this, SPUtils.IP_PHONE_KEY, "10.10.8.64")
        //路由IP
        val routerIp = SPUtils.getString(this, SPUtils.IP_LUYOUQ_KEY, "10.10.0.1")
        // removeData edits and returns the same list object, so the entries it drops are also gone
        // from WifiManagerInfo.dataList.
        val dataList = removeData(WifiManagerInfo.dataList)
        detectResultBeanList.addAll(dataList)
        detectResultBeanList.add(DetectResultBean(phoneIp, "手机", 1))
        detectResultBeanList.add(DetectResultBean(routerIp, "路由器", 2))
        adapter = DetectResultAdapter(detectResultBeanList)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun randomNum(): Int {
        return ((Random().nextInt(100)) % -99) + 200
    }

    companion object {

        private const val TAG = "DetectResultActivity"

        fun removeData(dataList: ArrayList<DetectResultBean>): ArrayList<DetectResultBean> {
            try {
                val size = dataList.size
                // From the end, so a removal moves no entry that is still to be checked.
                for (i in size - 1 downTo 0) {
                    val split = dataList[i].address!!.split(Regex("\\."))
                    val s = split[0] + "." + split[1] + "." + split[2] + ".1"
                    Log.i("-----address-----", s)
                    if (dataList[i].address == s) {
                        dataList.removeAt(i)
                    }
                    // Only true on the last pass, when i is 0; if that pass removed the only
                    // remaining entry, the index is out of range and the catch takes over.
                    if (i < 1) {
                        dataList[i].device_type = 0
                    }
                }
            } catch (e: Exception) {
            }
            return dataList
        }

        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, WifiDetectResultActivity::class.java))
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        }
    }
}
