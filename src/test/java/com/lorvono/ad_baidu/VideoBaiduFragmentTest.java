/*
 * Tests VideoBaiduFragment attached to a plain FragmentActivity. When attached, the fragment makes
 * a 16-character outer id, or reuses the one kept in SPUtils. It puts a CpuAdView into its
 * container and passes the host's resume, pause and destroy on to it. The content view is observed
 * through log lines under the tag "CpuAdView", whose first line ends with "user=" and the outer
 * id.
 */
package com.lorvono.ad_baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.CpuAdView;
import com.cc.wififast.R;
import com.lorvono.wifi_new.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoBaiduFragmentTest {

    private static ActivityController<FragmentActivity> host(VideoBaiduFragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so its view and stored id exist as soon as
        // host returns.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    private static List<String> cpuLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CpuAdView")) lines.add(item.msg);
        return lines;
    }

    /** A new 16-character outer id is stored, the content view fills the container, and its lifecycle follows. */
    @Test
    public void buildsContentViewAndForwardsLifecycle() {
        VideoBaiduFragment fragment = new VideoBaiduFragment();
        ActivityController<FragmentActivity> controller = host(fragment);

        // The empty default means a length of 16 proves an id was stored.
        String outerId = SPUtils.getString(controller.get(), NewsBaiduAdManager.OUTER_ID, "");
        assertEquals(16, outerId.length());
        ViewGroup container = fragment.requireView().findViewById(R.id.cpu_video_container);
        assertTrue(container.getChildAt(0) instanceof CpuAdView);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载AppSid:"));
        assertTrue(cpuLog().get(0).endsWith("user=" + outerId));
        // onResume is logged because the host was already resumed when the fragment was added.
        assertTrue(cpuLog().contains("onResume"));

        controller.pause();
        assertTrue(cpuLog().contains("onPause"));
        // Stopping and destroying the host reaches the fragment, which passes the destroy on to
        // the content view.
        controller.stop().destroy();
        assertTrue(cpuLog().contains("onDestroy"));
    }

    /** A stored outer id is reused, not replaced. */
    @Test
    public void reusesStoredOuterId() {
        FragmentActivity first = host(new VideoBaiduFragment()).get();
        String outerId = SPUtils.getString(first, NewsBaiduAdManager.OUTER_ID, "");
        // Clearing the log makes get(0) the second fragment's first line, not the first
        // fragment's.
        ShadowLog.clear();
        host(new VideoBaiduFragment());
        // Both reads use the first activity's context because SPUtils storage is per application,
        // so the second fragment must have left the id unchanged.
        assertEquals(outerId, SPUtils.getString(first, NewsBaiduAdManager.OUTER_ID, ""));
        assertTrue(cpuLog().get(0).endsWith("user=" + outerId));
    }
}
