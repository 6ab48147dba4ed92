package com.lorvono.wifi_new.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls on its own, a few pixels every frame, between start() and stop().
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long POLL_DELAY = 16;
    private boolean running;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(2, 2);
                postDelayed(this, POLL_DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        stop();
        running = true;
        postDelayed(poll, POLL_DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }
}
