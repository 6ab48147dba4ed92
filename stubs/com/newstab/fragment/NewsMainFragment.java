/*
 * Stand-in for the news feed SDK's fragment com.newstab.fragment.NewsMainFragment (a content-feed
 * service, not served by any registry): only the static state the app's code sets.
 */
package com.newstab.fragment;

import androidx.fragment.app.Fragment;

public class NewsMainFragment extends Fragment {
    /** Whether the screen has been lit (set by the screen on/off broadcasts). */
    public static boolean isLightedInNewsTab;
    /** How many times the news tab has become visible; reset by the home key. */
    public static int userVisibleHintShowTimes;
}
