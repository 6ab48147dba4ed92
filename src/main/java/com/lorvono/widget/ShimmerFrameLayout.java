package com.lorvono.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content pulses (the shimmer) while it is attached, until stopShimmerAnimation.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private ValueAnimator mShimmer;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mShimmer = ValueAnimator.ofFloat(1f, 0.6f);
        mShimmer.setDuration(800);
        mShimmer.setRepeatCount(ValueAnimator.INFINITE);
        mShimmer.setRepeatMode(ValueAnimator.REVERSE);
        mShimmer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((float) animation.getAnimatedValue());
            }
        });
        mShimmer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    public void stopShimmerAnimation() {
        if (mShimmer != null) {
            mShimmer.cancel();
            mShimmer = null;
        }
        setAlpha(1f);
    }
}
