/*
 * Runs the Wi-Fi home screen: it shows whether Wi-Fi is on, whether location permission is
 * granted, and a list of nearby networks, and it opens the feature screens from its buttons. The
 * network list, its adapter and the connect state live in the companion object, so the nested
 * broadcast receiver can rebuild and reorder them without a fragment reference. System Wi-Fi
 * broadcasts reach the receiver, which changes the shared list and posts EventBus events. onEvent
 * then refreshes the header text and adapter on the UI thread. The receiver is registered in
 * onResume and removed in onPause, while the EventBus subscription lasts from initViews to
 * onDestroyView.
 */
package com.lorvono.wifi_new

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cc.wififast.R
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity
import com.lorvono.longsh1z.ui.fragment.BaseFragment
import com.lorvono.wifi_new.activity.NetworkOptimizationActivity
import com.lorvono.wifi_new.activity.NetworkSpeedActivity
import com.lorvono.wifi_new.activity.NewSettingActivity
import com.lorvono.wifi_new.activity.WifiDetailsActivity
import com.lorvono.wifi_new.activity.WifiScanActivity
import com.lorvono.wifi_new.adapter.WifiDeviceRecyclerViewAdapter
import com.lorvono.wifi_new.bean.WifiBean
import com.lorvono.wifi_new.bean.WifiDeviceBean
import com.lorvono.wifi_new.utils.CollectionUtils
import com.lorvono.wifi_new.view.WifiLinkDialog
import com.google.gson.Gson
import com.wgutils.MessageEvent
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click listener, so onClick tells its buttons apart by comparing the clicked view
 * with each view looked up by id.
 */
class WifiHomeFragment: BaseFragment(), View.OnClickListener {
    override fun getLayout(): Int =
        R.layout.fragment_wifi_home
    override fun initData() {
    }
    var deviceBeanList: List<WifiDeviceBean.DeviceBean> = ArrayList()
    /**
     * Holds the SSID text of the last WIFI_CONNECT event, exactly as it arrived in event.content.
     */
    var connectWifiName: String = ""
    /**
     * Both location permissions are checked together, and both are also requested together in one
     * call.
     */
    val NEEDED_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Set once from checkPermission in initViews and then only changed by
     * onRequestPermissionsResult; changeStatus and initRecyclerView read it to choose what to
     * show.
     */
    var mHasPermission = false
    /**
     * A new receiver is made on every onResume, so the field always holds the instance that
     * onPause must unregister.
     */
    var wifiReceiver: WifiBroadcastReceiver? = null
    override fun initViews(view: View) {
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setOnClickListener()
        // changeStatus runs before mHasPermission is set, so on this first pass the permission
        // panel is shown because the field is still false. The panel is hidden later only when
        // initRecyclerView or a later changeStatus sees the permission.
        changeStatus()
        mHasPermission = checkPermission()
        initRecyclerView()
        // With permission but Wi-Fi off, or with neither, the else branch shows the Wi-Fi-off
        // toast. With permission and Wi-Fi on, neither branch runs.
        if (!mHasPermission && WifiSupport.isOpenWifi(activity!!)) {
            requestPermission()
        } else if (!(mHasPermission && WifiSupport.isOpenWifi(activity!!))) {
            Toast.makeText(getActivity(), "WIFI处于关闭状态", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * ll_wifi_strength and ll_safety_monitoring are set twice, and the second call just replaces
     * the same listener.
     */
    fun setOnClickListener() {
        requireView().findViewById<Button>(R.id.iv_to_quicken).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_strength).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_test_speed).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_safety_monitoring).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_clean).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_accelerate).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_freeze).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_strength).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_safety_monitoring).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_open_wifi).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.iv_to_open).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_open_wifi_permissions).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == requireView().findViewById<ImageView>(R.id.iv_setting)) {
            startActivity(Intent(getActivity(), NewSettingActivity::class.java))
        } else if (v == requireView().findViewById<RelativeLayout>(R.id.ll_clean)) {
            startActivity(Intent(getActivity(), WasteRemovalActivity::class.java))
        } else if (v == requireView().findViewById<RelativeLayout>(R.id.ll_accelerate)) {
            startActivity(Intent(getActivity(), PhoneAccelerateActivity::class.java))
        } else if (v == requireView().findViewById<RelativeLayout>(R.id.ll_freeze)) {
            startActivity(Intent(getActivity(), CPUFreezeActivity::class.java))
        } else if (v == requireView().findViewById<LinearLayout>(R.id.ll_wifi_strength)) {
            // realWifiList[0] is the entry that wifiListSet moves to the front. An empty list
            // throws IndexOutOfBoundsException, which is caught here and turned into the "connect
            // first" toast.
            try {
                // The bean is handed to the next screen as a Gson JSON string, so that screen must
                // decode the same WifiBean shape.
                val realWifi = Gson().toJson(realWifiList[0])
                WifiDetailsActivity.launch(activity!!, realWifi)
            } catch (e: IOException) {
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                Toast.makeText(getActivity(), "请先连接wifi~", Toast.LENGTH_SHORT).show()
            }
        } else if (v == requireView().findViewById<RelativeLayout>(R.id.ll_test_speed)) {
            try {
                NetworkSpeedActivity.launch(activity!!)
            } catch (e: IOException) {
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                Toast.makeText(getActivity(), "请先连接wifi~", Toast.LENGTH_SHORT).show()
            }
        } else if (v == requireView().findViewById<RelativeLayout>(R.id.ll_safety_monitoring)) {
            try {
                val realWifi = Gson().toJson(realWifiList[0])
                WifiScanActivity.launch(activity!!, realWifi)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                Toast.makeText(getActivity(), "请先连接wifi~", Toast.LENGTH_SHORT).show()
            }
        } else if (v == requireView().findViewById<Button>(R.id.btn_open_wifi)
            || v == requireView().findViewById<Button>(R.id.iv_to_open)
        ) {
            // Both the panel button and the header button turn Wi-Fi on. The screen then updates
            // only when the resulting WIFI_STATE_CHANGED broadcast comes in.
            WifiSupport.openWifi(activity!!)
        } else if (v == requireView().findViewById<Button>(R.id.iv_to_quicken)) {
            // The header text is "未连接" whenever nothing is connected; otherwise onEvent has set it
            // to "已连接" plus the SSID, and that whole text is passed on.
            if (requireView().findViewById<TextView>(R.id.tv_connect_devide).text != "未连接") {
                NetworkOptimizationActivity.launch(activity!!, requireView().findViewById<TextView>(R.id.tv_connect_devide).text.toString())
            } else {
                Toast.makeText(getActivity(), "请先连接wifi~", Toast.LENGTH_SHORT).show()
            }
        } else if (v == requireView().findViewById<Button>(R.id.btn_open_wifi_permissions)) {
            // Only asks again when permission is still missing. The answer arrives in
            // onRequestPermissionsResult.
            if (!mHasPermission) {
                requestPermission()
            }
        }
    }

    /**
     * Rebuilds the visibility of the Wi-Fi-on and Wi-Fi-off panels from the current Wi-Fi state.
     * It is called from initViews and from onEvent, so its work is posted to the UI thread.
     */
    fun changeStatus() {
        Log.d(TAG, "-----changeStatus-----isOpenWifi-----" + WifiSupport.isOpenWifi(activity!!))
        // runOnUiThread runs the block at once when already on the main thread, and otherwise
        // queues it there.
        activity!!.runOnUiThread(Runnable {
            if (WifiSupport.isOpenWifi(activity!!)) { //wifi打开
                requireView().findViewById<RecyclerView>(R.id.wifi_recycler_view).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.no_open_wifi).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_wifi_status).setImageResource(R.drawable.wifi_bai04)
                requireView().findViewById<RelativeLayout>(R.id.rl_open_wifi).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_no_wifi).visibility = View.GONE
                if (mHasPermission) { //已有定位权限
                    requireView().findViewById<LinearLayout>(R.id.no_wifi_permissions).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.no_wifi_permissions).visibility = View.VISIBLE
                }
                requireView().findViewById<LinearLayout>(R.id.ll_wifi_detail).visibility = View.VISIBLE
            } else { //wifi没打开
                requireView().findViewById<RecyclerView>(R.id.wifi_recycler_view).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.no_open_wifi).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_wifi_status).setImageResource(R.drawable.wifi_weikaiqi)
                requireView().findViewById<RelativeLayout>(R.id.rl_open_wifi).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rl_no_wifi).visibility = View.VISIBLE
                // Turning Wi-Fi off resets the header text. Turning it on leaves the header alone
                // until a WIFI_CONNECT event sets it.
                requireView().findViewById<TextView>(R.id.tv_connect_devide).setText("未连接")
                requireView().findViewById<LinearLayout>(R.id.ll_wifi_detail).visibility = View.GONE
            }
        })
    }

    /**
     * Binds the shared realWifiList to a new adapter stored in the companion. Filling the list
     * here also needs Wi-Fi on and permission granted.
     */
    fun initRecyclerView() {
        Log.d(TAG, "initRecyclerView")
        // The adapter is given the same list object that the companion methods change in place, so
        // notifyDataSetChanged is enough to show their edits.
        adapter = WifiDeviceRecyclerViewAdapter(realWifiList)
        requireView().findViewById<RecyclerView>(R.id.wifi_recycler_view).layoutManager = LinearLayoutManager(getActivity())
        requireView().findViewById<RecyclerView>(R.id.wifi_recycler_view).adapter = adapter
        // sortScaResult fills the list and also posts WIFI_STATUS_CHANGE, which makes changeStatus
        // run again.
        if (WifiSupport.isOpenWifi(activity!!) && mHasPermission) {
            sortScaResult(activity!!)
            requireView().findViewById<LinearLayout>(R.id.no_wifi_permissions).visibility = View.GONE
        } else {
            Toast.makeText(getActivity(), "WIFI处于关闭状态或权限获取失败", Toast.LENGTH_SHORT).show()
        }
        // Item callbacks use a position in realWifiList, so that list must match what the adapter
        // shows.
        adapter?.onClickItemCallback = (object : WifiDeviceRecyclerViewAdapter.OnClickItemCallback {
            override fun clickItem(position: Int) { //连接wifi
                val realWifiBean = realWifiList[position]
                // A network already marked connected is not connected again.
                if (realWifiBean.state.equals("已连接")) {
                    Toast.makeText(getActivity(), "WIFI已连接", Toast.LENGTH_SHORT).show()
                    return
                }
                if (realWifiBean.state.equals("未连接") || realWifiBean.state.equals("已连接")) {
                    val capabilitie: String? = realWifiList[position].capabilities

                    // capabilities is forced non-null here, so a bean without a capabilities
                    // string throws before any connect attempt.
                    if (WifiSupport.getWifiCipher(capabilitie!!) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) { //无密码网络：已有配置则直接连接，否则新建配置
                        val tempConfig: WifiConfiguration? = WifiSupport.isExsits(realWifiBean.wifiName!!,
                            activity!!
                        )
                        if (tempConfig == null) {
                            val wifiCong = WifiSupport.createWifiConfig(
                                realWifiBean.wifiName!!, null, WifiSupport.WifiCipherType.WIFICIPHER_NOPASS
                            )
                            WifiSupport.addNetWork(wifiCong, activity!!)
                        } else {
                            WifiSupport.addNetWork(tempConfig, activity!!)
                        }
                    } else { //需要密码，弹出连接对话框
                        // Networks that need a password go through the dialog instead of being
                        // added here.
                        noConfigurationWifi(activity!!, realWifiList[position])
                    }
                }
            }

            // Sends the tapped network to the details screen as JSON, the same way the header
            // button does for the first entry.
            override fun clickMore(position: Int) {
                val realWifi = Gson().toJson(realWifiList[position])
                WifiDetailsActivity.launch(activity!!, realWifi)
            }
        })
    }

    /**
     * The receiver listens for three actions: Wi-Fi on or off, connection state, and new scan
     * results. It must stay paired with the unregister call in onPause, because unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    override fun onResume() {
        super.onResume()
        //注册wifi状态广播
        wifiReceiver = WifiBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        activity!!.registerReceiver(wifiReceiver, intentFilter)
        // Points the adapter back at the shared list, which the receiver or another fragment
        // instance may have changed while this one was paused.
        adapter?.setNewInstance(realWifiList)
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        activity!!.unregisterReceiver(wifiReceiver)
    }

    /**
     * Ends the EventBus subscription begun in initViews, so events posted after the view is gone
     * do not reach requireView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * EventBus calls this on the posting thread by default; posts from the receiver therefore
     * arrive on the main thread. The UI work is still wrapped in runOnUiThread.
     */
    @Subscribe //定义事件处理方法，名任意
    fun onEvent(event: MessageEvent) {
        Log.d(TAG, "onEvent = " + event.state)
        when (event.state) {
            WIFI_STATUS_CHANGE -> changeStatus()
            // The receiver has already moved the connected network to the front before posting
            // this, so the refresh shows it first.
            WIFI_CONNECT -> activity!!.runOnUiThread(Runnable {
                requireView().findViewById<TextView>(R.id.tv_connect_devide).setText("已连接" + event.content)
                Log.d(TAG, "----WIFI_CONNECT----$realWifiList")
                adapter?.setNewInstance(realWifiList)
                adapter?.notifyDataSetChanged()
                connectWifiName = event.content
            })

            // Only the header and adapter are refreshed here; the list states were already reset
            // by the receiver.
            WIFI_DISCONNECT -> activity!!.runOnUiThread(Runnable {
                requireView().findViewById<TextView>(R.id.tv_connect_devide).setText("未连接")
                adapter?.notifyDataSetChanged()
            })
        }
    }

    /**
     * Returns false as soon as either location permission is missing, and returns true only if
     * both are granted.
     */
    private fun checkPermission(): Boolean {
        for (permission in NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(
                    activity!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Request code 0 is the only code that onRequestPermissionsResult acts on.
     */
    private var PERMISSION_REQUEST_CODE = 0
    private fun requestPermission() {
        this.requestPermissions(NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 0 are handled here. Every grant result must be
        // PERMISSION_GRANTED for mHasPermission to become true; an interrupted request has none.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Starts false for an empty result array, so a request that was cut short counts as
            // not granted.
            var hasAllPermission = grantResults.isNotEmpty()
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermission = false
                    break
                }
            }
            if (hasAllPermission) {
                mHasPermission = true
                Log.d(TAG, "-----WifiSupport.isOpenWifi(activity!!)-----" + WifiSupport.isOpenWifi(activity!!))
                Log.d(TAG, "-----mHasPermission-----$mHasPermission")
                if (WifiSupport.isOpenWifi(activity!!) && mHasPermission) {
                    Toast.makeText(getActivity(), "已开启WIFi权限", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(getActivity(), "WIFI处于关闭状态或权限获取失败", Toast.LENGTH_SHORT).show()
                }
            } else {
                mHasPermission = false
                Toast.makeText(getActivity(), "获取权限失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A static nested class, so it can only reach the companion's list, adapter and connectType,
     * not the fragment's views.
     */
    class WifiBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) { //这个监听wifi的打开与关闭，与wifi的连接无关
                // If the extra is missing, the default 0 equals WIFI_STATE_DISABLING, so that case
                // only logs.
                when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                    WifiManager.WIFI_STATE_DISABLING -> Log.d(TAG, "WifiBroadcastReceiver---正在关闭")
                    WifiManager.WIFI_STATE_DISABLED -> {
                        Log.d(TAG, "WifiBroadcastReceiver---已经关闭")
                        EventBus.getDefault().post(MessageEvent(WIFI_STATUS_CHANGE)) //发送修改wifi开关的状态
                    }

                    WifiManager.WIFI_STATE_ENABLING -> Log.d(TAG, "WifiBroadcastReceiver---正在打开")
                    WifiManager.WIFI_STATE_ENABLED -> {
                        Log.d(TAG, "WifiBroadcastReceiver---已经打开")
                        EventBus.getDefault().post(MessageEvent(WIFI_STATUS_CHANGE)) //发送修改wifi开关的状态
                        // Rebuilds the network list as soon as Wi-Fi reports enabled, without
                        // waiting for a scan-results broadcast.
                        sortScaResult(context)
                    }

                    WifiManager.WIFI_STATE_UNKNOWN -> Log.d(TAG, "WifiBroadcastReceiver---未知状态")
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == action) { //监听wifi的连接状态即是否连上了一个有效无线路由，当上边广播的状态是WifiManager
                //.WIFI_STATE_DISABLING，和WIFI_STATE_DISABLED的时候，根本不会接到这个广播。在wifi开启状态下才能监听  到这个广播
                //当然刚打开wifi肯定还没有连接到有效的无线
                val networkInfo = intent
                    .getParcelableExtra<Parcelable>(WifiManager.EXTRA_NETWORK_INFO) as NetworkInfo
                Log.d(TAG, "--NetworkInfo--$networkInfo")
                // On disconnect, every entry is reset to 未连接 in place, then one event is posted.
                if (NetworkInfo.State.DISCONNECTED == networkInfo.state) {
                    Log.d(TAG, "WifiBroadcastReceiver---wifi没连接上")
                    for (i in realWifiList.indices) {
                        realWifiList[i].state = "未连接"
                    }
                    EventBus.getDefault().post(MessageEvent(WIFI_DISCONNECT)) //发送wifi断开的状态
                    adapter?.notifyDataSetChanged()
                } else if (NetworkInfo.State.CONNECTED == networkInfo.state) { //wifi连接上了
                    val wifiInfo = WifiSupport.getConnectedWifiInfo(context)
                    // The stored connectType lets a later wifiListChange label the matched network
                    // the same way again.
                    connectType = 1
                    wifiListSet(wifiInfo.ssid, connectType)
                    EventBus.getDefault().post(
                        MessageEvent(
                            WIFI_CONNECT,
                            wifiInfo.ssid
                        )
                    ) //发送wifi已连接的状态
                    Log.d(TAG, "WifiBroadcastReceiver---wifi连接上了---连接的wifi名字为---" + wifiInfo.ssid)
                } else if (NetworkInfo.State.CONNECTING == networkInfo.state) { //正在连接
                    Log.d(TAG, "WifiBroadcastReceiver---wifi正在连接")
                    val wifiInfo = WifiSupport.getConnectedWifiInfo(context)
                    // With type 2, wifiListSet labels the matched network "正在连接" instead of "已连接".
                    connectType = 2
                    wifiListSet(wifiInfo.ssid, connectType)
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == action) {
                Log.d(TAG, "WifiBroadcastReceiver---网络列表变化了")
                // Each new scan rebuilds the whole list, which drops the state labels.
                // wifiListChange then marks the current network again.
                wifiListChange(context)
            }
        }
    }

    /**
     * State here is shared by every fragment instance and by the receiver.
     */
    companion object {
        const val WIFI_STATUS_CHANGE = 1011
        const val WIFI_CONNECT = 1022
        const val WIFI_DISCONNECT = 1033
        const val TAG = "WifiHomeFragment"
        var realWifiList = ArrayList<WifiBean>()
        /**
         * Set by initRecyclerView; stays null until then, so the companion's notify calls do
         * nothing before that.
         */
        var adapter: WifiDeviceRecyclerViewAdapter? = null
        var LAST_CLICK: Long = 0
        /**
         * 0 until the first connection broadcast, then 1 for connected or 2 for connecting.
         */
        var connectType = 0

        /**
         * Returns true when called again within interval ms of the last accepted call. For
         * example, with LAST_CLICK 1000 and interval 500, a call at 1400 gives true and leaves
         * LAST_CLICK alone. A call at 1600 gives false and sets LAST_CLICK to 1600.
         */
        fun isFastClick(interval: Long): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            return if (currentTimeMillis - LAST_CLICK > interval) {
                LAST_CLICK = currentTimeMillis
                false
            } else {
                true
            }
        }

        //根据扫描结果重建wifi列表
        fun sortScaResult(context: Context) {
            // Posting first lets changeStatus run before the list is rebuilt.
            EventBus.getDefault().post(MessageEvent(WIFI_STATUS_CHANGE))
            // The list is built only from the result that has passed through noSameName.
            val scanResults = WifiSupport.noSameName(WifiSupport.getWifiScanResult(context))
            // The raw scan result is fetched a second time only to log its size next to the
            // filtered size.
            val wifiScanResultSize = WifiSupport.getWifiScanResult(context).size
            val scanResultsSize = scanResults.size
            Log.i(TAG, "WifiBroadcastReceiver---sortScaResult---wifiscanResult---" + wifiScanResultSize
                    + "---scanResults---" + scanResultsSize
                    + "---realWifiList---" + realWifiList.size + "---realWifiList.clear")
            // The list is cleared in place, because the adapter holds this same object.
            realWifiList.clear()
            if (!CollectionUtils.isNullOrEmpty(scanResults)) {
                for (i in scanResults.indices) {
                    val wifiBean = WifiBean()
                    wifiBean.wifiName = scanResults[i].SSID
                    wifiBean.state = "未连接"
                    wifiBean.capabilities = scanResults[i].capabilities
                    // level and signal_quality are both derived from the scan result's raw signal
                    // level and stored as strings.
                    wifiBean.level = WifiSupport.getLevel(scanResults[i].level).toString()
                    wifiBean.signal_quality = WifiSupport.getSignalQuality(scanResults[i].level).toString()
                    realWifiList.add(wifiBean)
                    // Sorting with WifiBean's own ordering after each add leaves the list in that
                    // order once the loop ends.
                    realWifiList.sort()
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        //把当前连接的wifi移到列表首位并设置状态
        fun wifiListSet(wifiName: String?, type: Int) {
            // Builds a fresh bean for the matched network instead of changing the one already in
            // the list.
            val wifiBean = WifiBean()
            // With an empty list there is nothing to match, so nothing changes and the adapter is
            // not notified.
            if (CollectionUtils.isNullOrEmpty(realWifiList)) {
                return
            }
            // Every entry is first reset to "未连接", so at most one network ends up marked after
            // this call.
            for (i in realWifiList.indices) {
                realWifiList[i].state = "未连接"
            }
            realWifiList.sort()
            var index = -1
            for (i in realWifiList.indices) {
                val realWifiBean = realWifiList[i]
                // wifiName is expected in double quotes. A bean named Home matches "\"Home\"" but
                // not a bare Home. Only the first match in sorted order is used.
                if (index == -1 && "\"${realWifiBean.wifiName}\"" == wifiName) {
                    wifiBean.level = realWifiBean.level
                    wifiBean.wifiName = realWifiBean.wifiName
                    wifiBean.capabilities = realWifiBean.capabilities
                    wifiBean.signal_quality = realWifiBean.signal_quality
                    if (type == 1) {
                        wifiBean.state = "已连接"
                    } else {
                        wifiBean.state = "正在连接"
                    }
                    index = i
                }
            }
            // For example, a sorted list [A, B, Home] with a match on Home and type 1 becomes
            // [Home marked "已连接", A, B]. With no match, the list stays reset and sorted, and the
            // adapter is not notified here.
            if (index != -1) {
                realWifiList.removeAt(index)
                realWifiList.add(0, wifiBean)
                adapter?.notifyDataSetChanged()
            }
        }

        /**
         * Rebuilds the list from the scan, then marks the connected network using the last stored
         * connectType. Before any connection broadcast that value is 0, so a match is labeled
         * "正在连接".
         */
        fun wifiListChange(context: Context) {
            sortScaResult(context)
            val connectedWifiInfo = WifiSupport.getConnectedWifiInfo(context)
            // When no connected-network info comes back, the rebuilt list is left with every entry
            // marked "未连接".
            if (connectedWifiInfo != null) {
                wifiListSet(connectedWifiInfo.ssid, connectType)
            }
        }

        //需要密码的wifi，弹出连接对话框
        fun noConfigurationWifi(context: Context, wifiBean: WifiBean) {
            // A new dialog is built on each call from the network's name and capabilities string.
            val linkDialog = WifiLinkDialog(context, R.style.dialog_download, wifiBean.wifiName, wifiBean.capabilities)
            if (!linkDialog.isShowing) {
                linkDialog.show()
                adapter?.notifyDataSetChanged()
                // The listener is attached after show(), and both of its callbacks do nothing, so
                // the list is not updated from here.
                linkDialog.setOnClickMethodListener(object : WifiLinkDialog.OnClickMethodListener {
                    override fun onConnectFailure() {
                    }

                    override fun onConnectSuccess() {
                    }
                })
            }
        }
    }
}
