/*
 * A ViewPager that ignores touch paging until setCanScroll(true) is called. When scrolling is off,
 * both touch callbacks return false without reaching ViewPager, so gestures go to child views.
 * Page changes made from code do not pass through these overrides.
 */
package com.lorvono.wifi_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    //是否可以滚动
    private boolean canScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }
    //不可滚动时拦截所有触摸事件，不让Child处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when scrolling is off, super is never called, so ViewPager's drag
        // tracking sees no events at all.
        return canScroll && super.onInterceptTouchEvent(ev);
    }
    //viewpager是否可以滚动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
