/*
 * Inflates view_clean_result into itself and fills in its result line. The caller wires the four
 * function entries to one listener and then calls showContent with the outcome.
 */
package com.lorvono.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.utils.CleanUtil;
import com.lorvono.utils.SizeObject;

/**
 * Result panel of the clean and Wi-Fi screens: the outcome line and the entries to the other
 * functions (boost, junk clean, CPU cooling, battery).
 */
public class CleanResultView extends LinearLayout {
    /**
     * The listener tells the entries apart by these view ids.
     */
    private static final int[] ENTRIES = {R.id.open_func_boost, R.id.open_func_junk_clean,
            R.id.open_func_cooler, R.id.open_func_battery};

    public CleanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true makes the layout's views children of this LinearLayout, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.view_clean_result, this, true);
    }

    /** Hands the clicks of the four entries to the listener. */
    public void setStartExtraListener(View.OnClickListener listener) {
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /** Shows the cleaned amount, the already-best state for 0, or the Wi-Fi result for "from_wifi". */
    public void showContent(long cleanedBytes, String from) {
        String text;
        // The Wi-Fi source takes precedence over any byte count.
        if ("from_wifi".equals(from)) {
            text = "WiFi检测完成";
        } else if (cleanedBytes > 0) {
            // For example, 1572864 bytes gives 1.5 and MB, shown joined as 1.5MB.
            SizeObject size = CleanUtil.formatShortFileSize(getContext(), cleanedBytes);
            text = "已清理" + size.value + size.suffix;
        } else {
            // Zero and negative counts both show the already-best text.
            text = "已是最佳状态";
        }
        ((TextView) findViewById(R.id.tv_clean_result)).setText(text);
    }
}
