/*
 * Inflates a size text and a hint text into a vertical layout and plays one of two 0-to-1
 * animations on them. Both public methods go through start. start stops any running animation
 * without notifying its listener, shows the view and runs the new one, so only the latest caller's
 * listener hears the end.
 */
package com.lorvono.boost.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.utils.CleanUtil;
import com.lorvono.utils.SizeObject;

/**
 * Head of the clean result: counts the cleaned amount up (startCleanAnim) or fades in the
 * already-best state (startReachToBestAnim); both call the listener when they end.
 */
public class BoostResultAnimView_Revolution extends LinearLayout {
    private final TextView mSize;
    private final TextView mHint;
    /**
     * Only one animation runs at a time; start replaces it.
     */
    private ValueAnimator mAnimator;

    public BoostResultAnimView_Revolution(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_boost_result_anim, this, true);
        mSize = findViewById(R.id.tv_result_size);
        mHint = findViewById(R.id.tv_result_hint);
    }

    public void startCleanAnim(final long bytes, Animator.AnimatorListener listener) {
        mHint.setText(R.string.cleaner_cleaned);
        start(1500, listener, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The shown size grows with the fraction. For 200 MB at fraction 0.5 the text
                // shows the formatted form of 100 MB, and it reaches the full amount when the 1500
                // ms run ends.
                SizeObject size = CleanUtil.formatShortFileSize(getContext(), (long) (bytes * animation.getAnimatedFraction()));
                mSize.setText(size.value + size.suffix);
            }
        });
    }

    public void startReachToBestAnim(Animator.AnimatorListener listener) {
        mSize.setText(R.string.cleaner_best);
        mHint.setText(R.string.cleaner_best_hint);
        start(1000, listener, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fades the best-state text from transparent to fully opaque over one second.
                mSize.setAlpha(animation.getAnimatedFraction());
            }
        });
    }

    private void start(long duration, Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener update) {
        if (mAnimator != null) {
            // Listeners are removed before cancel, because cancel would otherwise call the old
            // listener's end callback.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        setVisibility(VISIBLE);
        // Resets position and visibility in case an earlier caller moved or hid the view.
        setTranslationY(0);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(update);
        mAnimator.addListener(listener);
        mAnimator.start();
    }
}
