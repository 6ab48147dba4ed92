package com.lorvono.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header of the Wi-Fi result screen: a ring with a check mark for the finished check.
 */
public class WifiResultView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WifiResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - 4;
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 3, paint);
        canvas.drawLine(cx - r / 8, cy + r / 3, cx + r / 2, cy - r / 3, paint);
    }
}
