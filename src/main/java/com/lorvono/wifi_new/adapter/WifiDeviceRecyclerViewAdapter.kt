/*
 * Binds each WifiBean to a row of item_recycler_wifi_device: its name, a signal icon chosen by
 * level, and a label shown only when the state equals the connected text. Taps on the row and on
 * the detail icon are forwarded to onClickItemCallback with the row position.
 */
package com.lorvono.wifi_new.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cc.wififast.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvono.wifi_new.bean.WifiBean
import com.lorvono.wifi_new.utils.ResourceUtils

class WifiDeviceRecyclerViewAdapter(data: MutableList<WifiBean>) :
    BaseQuickAdapter<WifiBean, BaseViewHolder>(R.layout.item_recycler_wifi_device, data) {
    override fun convert(holder: BaseViewHolder, item: WifiBean) {
        holder.setText(R.id.tv_wifi_name, item.wifiName)
        val wifiIcon = holder.getView<ImageView>(R.id.iv_wifi_hei_icon)
        // The drawable is looked up by name, so a level of 3 selects wifi_hei3.
        ResourceUtils.setDrawableWithName(context, wifiIcon, "wifi_hei" + item.level)
        if (item.state.equals("已连接")) {
            holder.getView<TextView>(R.id.tv_wifi_connect).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_wifi_connect).visibility = View.GONE
        }
        // Listeners are set again on every bind and read layoutPosition at click time, so a
        // recycled row reports its current position; with no callback set, taps do nothing.
        holder.getView<RelativeLayout>(R.id.rl_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickItemCallback?.clickItem(holder.layoutPosition)
            }
        })
        holder.getView<ImageView>(R.id.iv_wifi_detail).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                onClickItemCallback?.clickMore(holder.layoutPosition)
            }
        })
    }

    var onClickItemCallback:OnClickItemCallback? = null

    interface OnClickItemCallback{
        fun clickItem(position: Int)
        fun clickMore(position: Int)
    }
}
