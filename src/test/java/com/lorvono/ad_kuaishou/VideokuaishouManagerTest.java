/*
 * Checks that the application's start creates the content SDK's page fragment and that
 * MainActivity_Tab uses that same fragment as a tab. The page's listeners log enter, resume and
 * pause for position 0 under the tag "ContentPage".
 */
package com.lorvono.ad_kuaishou;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.lorvono.main_new.MainActivity_Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideokuaishouManagerTest {

    /** The application inits the content SDK; its page fragment is the video tab and reports to the kept listeners. */
    @Test
    public void contentPageFragmentShowsAndReportsToListeners() {
        // The fragment exists before any activity is built, so it was made during the
        // application's start.
        Fragment page = VideokuaishouManager.Companion.getInstance().getKsVideoFragment();
        assertNotNull(page);
        ActivityController<MainActivity_Tab> controller = Robolectric.buildActivity(MainActivity_Tab.class).setup();
        // Building the main tab screen adds this same fragment instance, which is why isAdded
        // turns true.
        assertTrue(page.isAdded());
        controller.pause();

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ContentPage")) lines.add(item.msg);
        // Pausing the host must reach the listeners too, producing the Pause line next to Enter
        // and Resume.
        assertTrue(lines.contains("position: 0页面Enter"));
        assertTrue(lines.contains("position: 0页面Resume"));
        assertTrue(lines.contains("position: 0页面Pause"));
    }
}
