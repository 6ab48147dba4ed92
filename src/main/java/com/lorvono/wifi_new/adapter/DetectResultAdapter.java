/*
 * Binds scan results to item_detect_result rows. Each row shows the bean's address and
 * description, then device_type picks the icon loaded through Glide and the description color, and
 * type 0 also replaces the description text. Rows come from the list given to the constructor or
 * are set later on the library adapter.
 */
package com.lorvono.wifi_new.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cc.wififast.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.wifi_new.bean.DetectResultBean;

import java.util.List;

/**
 * 探测结果适配器——已扫描UI展示
 */
public class DetectResultAdapter extends BaseQuickAdapter<DetectResultBean, BaseViewHolder> {
    public DetectResultAdapter(List<DetectResultBean> data) {
        super(R.layout.item_detect_result, data);
    }

    public DetectResultAdapter() {
        super(R.layout.item_detect_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetectResultBean item) {
        helper.setText(R.id.tv_ip, item.getAddress());
        helper.setText(R.id.tv_desc, item.getDesc());
        ImageView iv_device_icon = helper.findView(R.id.iv_device_icon);
        // Type 0 loads a15 and overwrites the description set above with a fixed label in red; the
        // colors here are ARGB ints with full alpha.
        if (item.getDevice_type() == 0) {
            Glide.with(getContext())
                    .load(R.drawable.a15)
                    .placeholder(R.drawable.a16)
                    .error(R.drawable.a16)
                    .into(iv_device_icon);
            helper.setText(R.id.tv_desc, "摄像头");
            helper.setTextColor(R.id.tv_desc, 0xffd2535a);
        } else if (item.getDevice_type() == 1) {
            // Types 1 and 2 keep the bean's own description and differ only in icon, sharing the
            // same teal color.
            Glide.with(getContext())
                    .load(R.drawable.ic_phone)
                    .placeholder(R.drawable.a16)
                    .error(R.drawable.a16)
                    .into(iv_device_icon);
            helper.setTextColor(R.id.tv_desc, 0xff5cc8c9);
        } else if (item.getDevice_type() == 2) {
            Glide.with(getContext())
                    .load(R.drawable.abc)
                    .placeholder(R.drawable.a16)
                    .error(R.drawable.a16)
                    .into(iv_device_icon);
            helper.setTextColor(R.id.tv_desc, 0xff5cc8c9);
        } else {
            // Any other type, such as the 3 that WifiManagerInfo.readArp assigns, shows a16 itself
            // with orange text; a16 is also the placeholder and error image in every branch.
            Glide.with(getContext())
                    .load(R.drawable.a16)
                    .placeholder(R.drawable.a16)
                    .error(R.drawable.a16)
                    .into(iv_device_icon);
            helper.setTextColor(R.id.tv_desc, 0xffdd9452);
        }

    }
}
