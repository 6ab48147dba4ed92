/*
 * Embeds a CpuAdView content feed in this fragment and passes the fragment's resume, pause and
 * view-destroy events on to it. When the views are ready, a per-install user id is read from
 * SPUtils, or created and saved on first use. That id, the font size and the dark-mode flag go
 * into the request parameters. The view is kept in a companion lateinit field, so all instances
 * share it, and each lifecycle method needs it assigned first.
 */
package com.lorvono.ad_baidu

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import com.baidu.mobads.CpuAdView
import com.baidu.mobads.nativecpu.CpuLpFontSize
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam
import com.cc.wififast.R
import com.lorvono.ad_baidu.utils.Constants
import com.lorvono.longsh1z.ui.fragment.BaseFragment
import com.lorvono.wifi_new.utils.SPUtils
import java.util.UUID

class VideoBaiduFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val TAG = "VideoBaiduFragment"

        /**
         * Returns true when no more than `time` ms have passed since the last accepted click.
         * Otherwise it stores now in LAST_CLICK and returns false. Example: LAST_CLICK=1000,
         * now=1300, time=500 gives true and leaves LAST_CLICK at 1000, so clicks are refused until
         * 500 ms after the last accepted one.
         */
        fun isFastClick(time: Long): Boolean {
            var flag = false
            val curClickTime: Long = System.currentTimeMillis()
            if (curClickTime - LAST_CLICK > time) {
                LAST_CLICK = curClickTime
                flag = false
            } else {
                flag = true
            }
            return flag
        }

        /**
         * Time of the last click that isFastClick accepted, shared across the process; 0 lets the
         * first call pass.
         */
        var LAST_CLICK: Long = 0

        /**
         * Assigned only in fetchCPUVideo; reading it earlier throws
         * UninitializedPropertyAccessException, and each new fetch replaces the view other
         * instances see.
         */
        lateinit var mCpuView: CpuAdView
    }

    private val CHANNEL_ID = 1085

    private val mDefaultCpuLpFontSize: CpuLpFontSize = CpuLpFontSize.REGULAR

    /**
     * Read only when the request parameters are built, so changing it later has no effect on an
     * existing view.
     */
    private var isDarkMode = false

    override fun initViews(view: View) {
        fetchCPUVideo()
    }

    override fun initData() {
    }

    override fun getLayout(): Int {
        return R.layout.fragment_video_baidu
    }

    override fun onResume() {
        super.onResume()
        // Throws if fetchCPUVideo has not yet assigned mCpuView.
        mCpuView.onResume()
    }

    override fun onPause() {
        super.onPause()

        mCpuView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCpuView.onDestroy()
    }

    private fun fetchCPUVideo() {
        // 读取保存的outerId，没有则生成一个16位的id并保存
        var outerId: String =
            SPUtils.getString(activity, NewsBaiduAdManager.OUTER_ID, "")
        // A new id is the first 16 of the 32 hex characters of a dash-free random UUID; it is
        // saved so later launches reuse it.
        if (TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-","").substring(0,16)
            SPUtils.putString(activity, NewsBaiduAdManager.OUTER_ID, outerId)
        }

        val param = CPUWebAdRequestParam.Builder()
            .setLpFontSize(mDefaultCpuLpFontSize) // 配置内容页字体
            .setLpDarkMode(isDarkMode) // 设置暗夜模式
            .setCustomUserId(outerId) // 设置第三方用户id
            .build()
        // All listener callbacks are empty, so impressions, clicks and load errors are ignored.
        mCpuView = CpuAdView(
            activity,
            Constants.DEFAULT_APPSID,
             CHANNEL_ID,
            param,
            object : CpuAdView.CpuAdViewInternalStatusListener {
                override fun onAdImpression(impressionAdNums: String) {}
                override fun onAdClick() {}
                override fun onContentImpression(impressionContentNums: String) {}
                override fun onContentClick() {}
                override fun loadDataError(message: String) {}
            })

        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // requireView throws if the fragment has no view; the content view fills the container.
        requireView().findViewById<RelativeLayout>(R.id.cpu_video_container)!!.addView(mCpuView, layoutParams)
        // Shows the current text of the appsid field in this layout.
        Toast.makeText(
            activity,
            "加载AppSid:" + requireView().findViewById<EditText>(R.id.appsid).text,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onClick(v: View?) {

    }

}
