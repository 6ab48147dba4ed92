/*
 * A text view with the AppCompat behaviour and nothing added; its two constructors cover creation
 * in code and from layout XML.
 */
package com.lorvono.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text control of the ignore list rows (delete / add).
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
