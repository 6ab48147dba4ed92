/*
 * Stand-in for the ad service library's com.z.a.ad.AdUnit (not served by any registry, not rebuilt):
 * one placement of the blank placeholder ads of AdManager, named by its entry.
 */
package com.z.a.ad;

public class AdUnit {
    public final String entry;

    public AdUnit(String entry) {
        this.entry = entry;
    }
}
