package com.lorvono.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: shows the title given by its android:title layout attribute and takes clicks.
 */
public class Preference extends LinearLayout {

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        TextView titleView = new TextView(context);
        titleView.setText(a.getText(0));
        a.recycle();
        titleView.setTextSize(16);
        addView(titleView);
        setClickable(true);
    }
}
