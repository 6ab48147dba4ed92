/*
 * A row view that inflates the device-info item layout into itself and fills its name and
 * description text through two setters.
 */
package com.lorvono.deviceinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.wififast.R;

public class ItemLinearLayout extends LinearLayout {

    private TextView tv_name;
    private TextView tv_describe;

    public ItemLinearLayout(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns it, so the lookups below find the children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_info, this);
        tv_name = view.findViewById(R.id.tv_name);
        tv_describe = view.findViewById(R.id.tv_describe);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_info, this);
        tv_name = view.findViewById(R.id.tv_name);
        tv_describe = view.findViewById(R.id.tv_describe);
    }

    public void setName(String name){
        tv_name.setText(name);
    }

    public void setDescribe(String describe){
        tv_describe.setText(describe);
    }
}
