/*
 * Shrinks and regrows a header view as the user drags vertically on this list, scaling four of the
 * header's text views with it. setDynamicView must be called before the first touch: it stores the
 * header and finds the texts, and onTouchEvent reads the header's height on that first touch and
 * treats it as the full height. Each move passes the finger's travel since the previous event to
 * handleActionMove. When that call resizes the header, the event is consumed and the list does not
 * scroll.
 */
package com.lorvono.junkclean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.wififast.R;

public class ZoomHeadRecyclerView_Junk extends RecyclerView {

    /**
     * Raw Y of the last event seen. Because it is updated on every move, each move yields a
     * per-event delta, not the distance from the start of the touch.
     */
    private float mDownY;
    //需要缩放的View


    private View mDynamicView;
    /**
     * Full header height, captured once on the first touch. A value of 0 means it has not been
     * captured yet.
     */
    private int mDynamicViewHeight;

    public ZoomHeadRecyclerView_Junk(Context context) {
        this(context, null);
    }


    public ZoomHeadRecyclerView_Junk(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomHeadRecyclerView_Junk(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 等到dynamic view测量完成，再获取他的高度
        if (mDynamicViewHeight == 0) {
            mDynamicViewHeight = mDynamicView.getHeight();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curY = e.getRawY();
                float deltaY = curY - mDownY;
                mDownY = curY;
                if (handleActionMove(deltaY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The down position is also recorded here, because the down event does not always reach
        // onTouchEvent. Without this, a stale mDownY would make the first move jump.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getRawY();
        }
        return super.dispatchTouchEvent(e);
    }

    public void setDynamicView(View dynamicView) {
        mDynamicView = dynamicView;
        total_size = mDynamicView.findViewById(R.id.total_size);
        size_suffix_tv = mDynamicView.findViewById(R.id.size_suffix_tv);
        boost_head_action = mDynamicView.findViewById(R.id.boost_head_action);
        tv_scan_now = mDynamicView.findViewById(R.id.tv_scan_now);
    }

    private TextView total_size;
    private TextView size_suffix_tv;
    private TextView boost_head_action;
    private TextView tv_scan_now;

    private boolean handleActionMove(float deltaY) {
        ViewGroup.LayoutParams params = mDynamicView.getLayoutParams();
        float currentHeight = mDynamicView.getHeight();
        // The header only grows back while the list cannot scroll further up, so it reappears only
        // once the list is at its top.
        if (deltaY > 0) {
            //手指下滑，下滑过程中，RecyclerView会重置在顶部。
            if (!canScrollVertically(-1) && currentHeight < mDynamicViewHeight) {
                // Example: full height 400, current 300, drag down 40 gives a factor of 0.85, a
                // 340 px header and 55.25 sp main text. The cap at 1 keeps the header from growing
                // past its full size.
                float factor = (currentHeight + deltaY) / mDynamicViewHeight;
                //进行缩放效果
                factor = factor > 1 ? 1f : factor;
                total_size.setTextSize(65 * factor);
                size_suffix_tv.setTextSize(24 * factor);
                boost_head_action.setTextSize(14 * factor);
                tv_scan_now.setTextSize(14 * factor);
                params.height = (int) (mDynamicViewHeight * factor);
                mDynamicView.setLayoutParams(params);
                return true;
            }
        } else if (currentHeight > 0) {
            //手指上滑，将dynamicview 缩回去，缩到一半后文字保持最小尺寸
            float factor = (currentHeight - Math.abs(deltaY)) / mDynamicViewHeight;
            // Below half size, the texts are fixed at half their full sizes, the height is left as
            // it is, and false is returned so the list scrolls. For example, full 400, current
            // 210, drag up 20 gives 0.475. The header therefore stops shrinking near half its
            // height.
            if (factor < 0.5) {
                total_size.setTextSize(32.5f);
                size_suffix_tv.setTextSize(12f);
                boost_head_action.setTextSize(7f);
                tv_scan_now.setTextSize(7f);
                return false;
            } else {
                total_size.setTextSize(65 * factor);
                size_suffix_tv.setTextSize(24 * factor);
                boost_head_action.setTextSize(14 * factor);
                tv_scan_now.setTextSize(14 * factor);
                params.height = (int) (mDynamicViewHeight * factor);
                mDynamicView.setLayoutParams(params);
                return true;
            }
        }
        return false;
    }

}
