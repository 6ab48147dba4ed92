/*
 * Runs a timed scanning screen over the addresses that `WifiManagerInfo` collects. `initViews`
 * starts the radar, fills `WifiManagerInfo.dataList` through `getNetworkInfo` and `readArp`, and
 * shows every address in an auto-scrolling list. `initData` builds `detectResultBeanList` from
 * that shared list, minus the gateway address, plus fixed phone and router entries, so it relies
 * on the list already being filled. It then animates "scanning" dots. At 3 s it shows the device
 * count, and at 5 s it asks `WifiScanActivity` to swap in `WifiScanResultFragment` with that
 * count. `onDestroyView` cancels the animator, the pending handler callbacks and the timer.
 */
package com.lorvono.wifi_new.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cc.wififast.R
import com.lorvono.longsh1z.ui.fragment.BaseFragment
import com.lorvono.wifi_new.activity.WifiScanActivity
import com.lorvono.wifi_new.adapter.AutoPollAdapter
import com.lorvono.wifi_new.bean.DetectResultBean
import com.lorvono.wifi_new.utils.SPUtils
import com.lorvono.wifi_new.utils.WifiManagerInfo
import com.lorvono.wifi_new.view.AutoPollRecyclerView
import com.lorvono.wifi_new.view.RadarView
import com.lorvono.wifi_new.view.SpeedyLinearLayoutManager

import java.util.Random
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

class WifiStartScanFragment : BaseFragment(), View.OnClickListener {
    private val TAG: String = "WifiStartScanFragment"
    override fun getLayout(): Int = R.layout.fragment_wifi_scan_start
    var valueAnimator: ValueAnimator? = null
    private var wifiScanResultFragment: WifiScanResultFragment? = null
    var detectResultBeanList = ArrayList<DetectResultBean>()
    private val dotText = arrayOf(" . ", " . . ", " . . .")
    private val loadingTxt = "扫描中"
    var timer: Timer? = null
    private val handler = Handler()

    companion object {
        // This returns a value from `randomStart` up to `randomStart + randomRange - 1`. For
        // example, (10, 5) yields 10 to 14. `nextInt` throws if `randomRange` is not positive.
        fun getRandomNum(randomStart: Int, randomRange: Int): Int {
            return Random().nextInt(randomRange) + randomStart
        }
    }

    override fun initViews(view: View) {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<RadarView>(R.id.radar_view).start()
        WifiManagerInfo.getNetworkInfo(requireActivity())
        WifiManagerInfo.readArp()
        initIpRecyclerView()
    }

    private fun initIpRecyclerView() {
        Log.i("-----dataList-----", WifiManagerInfo.dataList.toString())
        val list = mutableListOf<String>()
        for (x in 0 until WifiManagerInfo.dataList.size) {
            // The `!!` throws if any collected entry has a null address.
            list.add(WifiManagerInfo.dataList[x].address!!)
        }
        Log.i("-----list-----", list.toString())
        val ipAdapter = AutoPollAdapter(list)
        requireView().findViewById<AutoPollRecyclerView>(R.id.ip_recycler_view).layoutManager =
            SpeedyLinearLayoutManager(requireActivity(), SpeedyLinearLayoutManager.VERTICAL, false)
        requireView().findViewById<AutoPollRecyclerView>(R.id.ip_recycler_view).adapter = ipAdapter
        requireView().findViewById<AutoPollRecyclerView>(R.id.ip_recycler_view).start()
    }

    override fun initData() {
        // The animator cycles the values 0 to 3 each second, forever. `value % 3` maps 3 back to
        // 0, giving the sequence " . ", " . . ", " . . .", " . ".
        valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000)
        valueAnimator?.repeatCount = ValueAnimator.INFINITE
        valueAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val value = valueAnimator.animatedValue as Int
                requireView().findViewById<TextView>(R.id.tv_device_num).text = loadingTxt+dotText[value % dotText.size]
            }
        })
        valueAnimator?.start()
        // These defaults apply only when no address has been stored under the key.
        val phone_ip = SPUtils.getString(requireActivity(), SPUtils.IP_PHONE_KEY, "10.10.8.64")
        val luyouqi_ip =
            SPUtils.getString(requireActivity(), SPUtils.IP_LUYOUQ_KEY, "10.10.0.1")
        var dataList = WifiManagerInfo.dataList
        // `removeData` edits the list it is given and returns that same list, so the shared
        // `WifiManagerInfo.dataList` loses its gateway entry as well.
        var newdataList = removeData(dataList)
        detectResultBeanList.addAll(newdataList)
        Log.d("dataList-----run-----", "$newdataList${newdataList.size}".trimIndent())
        // The reported count is the remaining scanned entries plus these two fixed ones. For
        // example, 4 scanned entries including the gateway give 3 + 2 = 5.
        detectResultBeanList.add(DetectResultBean(phone_ip, "手机", 1))
        detectResultBeanList.add(DetectResultBean(luyouqi_ip, "路由器", 2))

        Log.d("detectResultBeanList--run-----", (detectResultBeanList.toString() + detectResultBeanList.size).trimIndent())

        if (timer == null) {
            timer = Timer()
        }
        // After 5s, switch to the result fragment with the number of found devices
        timer?.schedule(object : TimerTask() {
            // This runs on the `Timer`'s own background thread, not the main thread. The count is
            // taken when the task fires, 5 s after scheduling.
            override fun run() {
                val bundle = Bundle()
                bundle.putInt(WifiScanActivity.CONNECT_NUM_KEY, detectResultBeanList.size)
                wifiScanResultFragment = WifiScanResultFragment()
                wifiScanResultFragment?.setArguments(bundle)
                WifiScanActivity.instance?.replaceFragment(wifiScanResultFragment)
            }

        }, 5000)


        // `Handler()` posts to the looper of the thread that built the fragment. The callback
        // fires at 3 s, before the 5 s switch, and cancels the animator so the dots stop
        // overwriting the final count text.
        handler.postDelayed({
            valueAnimator?.cancel()
            requireView().findViewById<TextView>(R.id.tv_device_num)?.let {
                it.text = "发现${detectResultBeanList.size}台设备"
            }
        }, 3000)
    }

    // Drops the gateway address (x.y.z.1) and marks the first entry as device type 0
    fun removeData(dataList: ArrayList<DetectResultBean>): ArrayList<DetectResultBean> {
        // Any exception, such as an address with fewer than three dots, is swallowed. The list is
        // returned as modified up to that point. The loop runs from the end, so a removal moves
        // no entry that is still to be checked.
        try {
            for (x in dataList.size - 1 downTo 0) {
                var address: String? = dataList[x].address
                var addressArr = address?.split(".")
                var usual_address = "${addressArr!![0]}." + "${addressArr!![1]}." + "${addressArr!![2]}.1"
                Log.i("-----address-----", usual_address)
                if (dataList[x].address == usual_address) {
                    dataList.removeAt(x)
                }
                // This is true only at index 0. If the gateway was at index 0, the mark falls on
                // the new first entry. If that removal empties the list, `get(0)` throws and the
                // catch ends the loop.
                if (x < 1) {
                    dataList.get(x)?.device_type = 0
                }
            }
        } catch (ex: Exception) {

        }

        return dataList
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        requireView().findViewById<AutoPollRecyclerView>(R.id.ip_recycler_view)?.stop()
        valueAnimator?.cancel()
        // This drops the pending 3 s callback, so it cannot touch the view after destruction.
        handler.removeCallbacksAndMessages(null)
        detectResultBeanList.clear()
        if (timer != null) {
            // Cancelling stops the 5 s task from replacing fragments once this view is gone.
            timer!!.cancel() //取消任务
        }
    }

    override fun onClick(view: View?) {
        // The back arrow closes the whole hosting activity, not just this fragment.
        if (view == requireView().findViewById<ImageView>(R.id.iv_back)) {
            activity?.finish()
        }
    }
}
