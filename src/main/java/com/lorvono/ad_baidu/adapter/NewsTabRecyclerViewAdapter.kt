/*
 * Binds each ChannelTabBean to a tab row showing its text. The row whose position equals
 * NewBaiduFragment.currentPosition is styled bold black. Clicks go to the optional
 * onClickItemCallback with the row's position, and the receiver decides how to change the
 * selection and refresh. The constructor list is copied into a mutable list.
 */
package com.lorvono.ad_baidu.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.cc.wififast.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvono.ad_baidu.NewBaiduFragment
import com.lorvono.ad_baidu.bean.ChannelTabBean

class NewsTabRecyclerViewAdapter(data: List<ChannelTabBean>): BaseQuickAdapter<ChannelTabBean, BaseViewHolder>(R.layout.item_recycler_news_tab, data.toMutableList()) {

    protected override fun convert(holder: BaseViewHolder, item: ChannelTabBean) {
        val tabView = holder.getView<TextView>(R.id.tv_tab_name)
        tabView.text = item.text
        tabView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onClickItemCallback !=  null) {
                     // The position is read when the click happens, so it is correct even if rows
                     // moved after binding.
                     onClickItemCallback?.clickItem(holder.layoutPosition)
                }
            }

        })
        // Styling is set only at bind time. After currentPosition changes from 2 to 0, rows 0 and
        // 2 restyle only once they are rebound.
        if (holder.layoutPosition == NewBaiduFragment.currentPosition) {
            tabView.setTextColor(Color.parseColor("#000000"))
            tabView.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            tabView.setTextColor(Color.parseColor("#222222"))
            tabView.setTypeface(Typeface.DEFAULT)
        }
    }



    /**
     * While null, tab clicks do nothing.
     */
    var onClickItemCallback: OnClickItemCallback? = null

    public interface OnClickItemCallback {
        fun clickItem(position: Int)
    }
}
