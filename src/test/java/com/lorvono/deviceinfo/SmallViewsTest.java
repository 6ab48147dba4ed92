/*
 * Robolectric tests for two small custom views hosted in a blank activity: an item layout whose
 * setters fill its name and description text views, and a pager that ignores swipes until
 * scrolling is switched on. The pager test gives it a two-page adapter and lets the main looper
 * settle. It then sends the same synthetic leftward drag before and after setCanScroll(true) and
 * compares the current page each time.
 */
package com.lorvono.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cc.wififast.R;
import com.lorvono.deviceinfo.view.ItemLinearLayout;
import com.lorvono.wifi_new.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void itemShowsNameAndDescription() {
        ItemLinearLayout item = new ItemLinearLayout(activity);
        item.setName("CPU");
        item.setDescribe("8 cores");
        assertEquals("CPU", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("8 cores", ((TextView) item.findViewById(R.id.tv_describe)).getText().toString());
    }

    /**
     * Sends one drag from x=300 to x=25 at a fixed y of 100. It is a down, then five moves 55 px
     * apart (300 - 55*5 = 25) at 10 ms intervals, then an up at 60 ms, all sharing the down time
     * t. The 275 px travel in 60 ms is a long, fast fling toward the next page.
     */
    private void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int k = 1; k <= 5; k++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 300 - 55 * k, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 25, 100, 0));
    }

    @Test
    public void pagerSwipesOnlyAfterSetCanScroll() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is returned as its own key object, so identity is enough to match
                // a view to its item.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        activity.setContentView(pager);
        // Runs pending layout work so the pager has a size before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        swipeLeft(pager);
        // Scrolling starts off, so the first drag must leave the pager on page 0; after
        // setCanScroll(true) the same drag reaches page 1.
        assertEquals(0, pager.getCurrentItem());
        pager.setCanScroll(true);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
