/*
 * Draws a circular progress ring: a faint full background circle with a gradient arc on top whose
 * sweep, in degrees, is angleL. Both paints are built in the constructor and built again in
 * onSizeChanged, because the gradient's centre depends on the view size, which is still zero
 * during construction. Callers change progress through setAngle, which triggers a redraw.
 */
package com.lorvono.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.lorvono.utils.DeviceUtil;

public class JunkClenProgress extends View {


    private Context context;
    /**
     * 圆圈宽度
     */
    private float ringWidth;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 圆环背景画笔
     */
    private Paint paintBackground;

    /**
     * Sweep of the foreground arc in degrees. The default of 360 shows a full ring, and 0 leaves
     * only the background visible.
     */
    public float angleL = 360;

    private float width, hight;

    // 构造函数
    public JunkClenProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 初始化画笔
        InitPaint();
    }

    // 初始化画笔
    private void InitPaint() {
        ringWidth = DeviceUtil.dp2px(10f);
        paint = new Paint();
        int[] mGradientColors = {Color.parseColor("#FF29B6F6"), Color.parseColor("#FFFFEE58"), Color.parseColor("#FF29B6F6")};

        // Until onSizeChanged runs, width and hight are 0, so the first gradient is centred on the
        // view's top-left corner.
        SweepGradient mSweepGradient = new SweepGradient(width / 2, hight / 2, mGradientColors, null);

        paint.setShader(mSweepGradient);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);


        paintBackground = new Paint();
        paintBackground.setColor(Color.parseColor("#33ffffff"));
        paintBackground.setAntiAlias(true);
        paintBackground.setStyle(Paint.Style.STROKE);
        paintBackground.setStrokeWidth(ringWidth);
        paintBackground.setStrokeCap(Paint.Cap.ROUND);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = this.getMeasuredWidth();
        hight = this.getHeight();
        // The gradient is centred on the view, so it is built again for the new size.
        InitPaint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating 90 degrees clockwise about the centre moves drawArc's 0-degree start from the
        // right edge to the bottom, so the arc grows from the bottom of the ring.
        canvas.rotate(90, width / 2, hight / 2);

        // The rect is inset by half the stroke so the whole stroke stays inside the view. With a
        // 200 px view and a 20 px ring, it spans 10 to 190.
        RectF ringRect = new RectF(ringWidth / 2, ringWidth / 2,
                width - ringWidth / 2, hight - ringWidth / 2);

        // 先画背景圆环
        canvas.drawArc(ringRect, 0, 360, false, paintBackground);

        canvas.drawArc(ringRect, 0, angleL, false, paint);

    }


    // 设置和获取动画进度的方法
    public float getAngle() {
        return angleL;
    }

    public void setAngle(float animatedValue) {
        angleL = animatedValue;
        // invalidate schedules onDraw, which then redraws the arc with the new sweep.
        invalidate();
    }


}
