/*
 * Builds a horizontal bar in code: a hidden return arrow followed by a white 18-unit title read
 * from the app:title attribute. Callers reveal the arrow and attach its click action through the
 * two setters.
 */
package com.lorvono.longsh1z.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.wififast.R;

/**
 * Title bar of the cleaner screens: a return arrow (hidden until setReturnVisibility shows it)
 * and the title given as app:title.
 */
public class TitleBar extends LinearLayout {
    private final ImageView mReturn;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Turns 12 dp into pixels for the current screen, for example 24 px at density 2. It is
        // used as padding on all sides of both children.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mReturn = new ImageView(context);
        mReturn.setImageResource(R.drawable.ic_title_return);
        mReturn.setPadding(pad, pad, pad, pad);
        // The arrow is GONE rather than invisible, so the title starts at the left edge until the
        // arrow is shown.
        mReturn.setVisibility(GONE);
        addView(mReturn);
        TextView title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // With no title attribute the text is null, and the TextView shows nothing.
        title.setText(a.getText(R.styleable.TitleBar_title));
        a.recycle();
        addView(title);
    }

    public void setReturnVisibility(int visibility) {
        mReturn.setVisibility(visibility);
    }

    public void setReturnListener(OnClickListener listener) {
        mReturn.setOnClickListener(listener);
    }
}
