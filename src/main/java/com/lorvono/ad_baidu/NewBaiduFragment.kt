/*
 * Builds the news page from a horizontal tab list and one content view. initViews wires the tab
 * adapter and shows the channel at currentPosition. Each tab click records the index, restyles the
 * tabs and swaps in a new content view through showChannel. Only one CpuAdView exists at a time,
 * held in mCpuView, and the fragment's resume, pause and view-destroy callbacks are forwarded to
 * it.
 */
package com.lorvono.ad_baidu

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobads.CpuAdView
import com.baidu.mobads.nativecpu.CpuLpFontSize
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam
import com.cc.wififast.R
import com.lorvono.ad_baidu.adapter.NewsTabRecyclerViewAdapter
import com.lorvono.ad_baidu.bean.ChannelTabBean
import com.lorvono.ad_baidu.utils.Constants
import com.lorvono.longsh1z.ui.fragment.BaseFragment
import com.lorvono.wifi_new.utils.SPUtils
import java.util.UUID

/**
 * 资讯: a row of channel tabs over the content view of the chosen channel.
 */
class NewBaiduFragment : BaseFragment() {

    /**
     * Because it lives in the companion, currentPosition outlives the fragment: a recreated view
     * reopens the last chosen tab, and only a new process starts again at 0 (推荐).
     */
    companion object {
        /**
         * Index of the chosen channel tab; NewsTabRecyclerViewAdapter styles that tab while binding.
         */
        var currentPosition = 0
    }

    /**
     * The adapter's positions follow this list's order, so a clicked position indexes straight
     * into it.
     */
    private val tabs = listOf(
        ChannelTabBean("推荐", NewsBaiduAdManager.CpuChannel.CHANNEL_RECOMMEND),
        ChannelTabBean("热点", NewsBaiduAdManager.CpuChannel.CHANNEL_HOTSPOT),
        ChannelTabBean("娱乐", NewsBaiduAdManager.CpuChannel.CHANNEL_ENTERTAINMENT),
        ChannelTabBean("体育", NewsBaiduAdManager.CpuChannel.CHANNEL_SPORT),
        ChannelTabBean("财经", NewsBaiduAdManager.CpuChannel.CHANNEL_FINANCE),
        ChannelTabBean("汽车", NewsBaiduAdManager.CpuChannel.CHANNEL_AUTOMOTIVE)
    )

    private lateinit var tabAdapter: NewsTabRecyclerViewAdapter
    private lateinit var container: RelativeLayout
    private var mCpuView: CpuAdView? = null

    override fun getLayout(): Int {
        return R.layout.fragment_new_baidu
    }

    override fun initViews(view: View) {
        container = view.findViewById(R.id.cpu_news_container)
        val tabList = view.findViewById<RecyclerView>(R.id.rv_news_tab)
        tabList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        tabAdapter = NewsTabRecyclerViewAdapter(tabs)
        tabAdapter.onClickItemCallback = object : NewsTabRecyclerViewAdapter.OnClickItemCallback {
            override fun clickItem(position: Int) {
                currentPosition = position
                // The whole list is rebound so the previously chosen tab loses its style and the
                // new one gains it.
                tabAdapter.notifyDataSetChanged()
                // Clicking the tab that is already chosen still rebuilds its content view and
                // reloads the channel.
                showChannel(tabs[position].channel)
            }
        }
        tabList.adapter = tabAdapter
        showChannel(tabs[currentPosition].channel)
    }

    override fun initData() {
    }

    /**
     * Replaces the content view with a new one for the channel.
     */
    private fun showChannel(channel: NewsBaiduAdManager.CpuChannel) {
        // The old view gets onDestroy before it is removed, so the previous channel is shut down
        // rather than only detached.
        mCpuView?.onDestroy()
        container.removeAllViews()
        val param = CPUWebAdRequestParam.Builder()
            .setLpFontSize(CpuLpFontSize.REGULAR)
            .setLpDarkMode(false)
            .setCustomUserId(outerId())
            .build()
        val cpuView = CpuAdView(activity, Constants.DEFAULT_APPSID, channel.value, param,
            object : CpuAdView.CpuAdViewInternalStatusListener {
                override fun onAdImpression(impressionAdNums: String) {}
                override fun onAdClick() {}
                override fun onContentImpression(impressionContentNums: String) {}
                override fun onContentClick() {}
                override fun loadDataError(message: String) {}
            })
        container.addView(cpuView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        mCpuView = cpuView
    }

    /**
     * The stored 16-character user id, made and stored on first use (the same one the video tab uses).
     */
    private fun outerId(): String {
        var outerId = SPUtils.getString(activity, NewsBaiduAdManager.OUTER_ID, "")
        if (TextUtils.isEmpty(outerId)) {
            // A UUID has 32 hex digits once its dashes are removed, and the first 16 are kept; for
            // example, 550e8400e29b41d4a716446655440000 becomes 550e8400e29b41d4.
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16)
            SPUtils.putString(activity, NewsBaiduAdManager.OUTER_ID, outerId)
        }
        return outerId
    }

    override fun onResume() {
        super.onResume()
        mCpuView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mCpuView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCpuView?.onDestroy()
        // Nulled together with the view, so an onResume or onPause before a new view is built has
        // nothing to forward to.
        mCpuView = null
    }
}
