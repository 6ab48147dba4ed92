/*
 * Stand-in for the content-feed ad SDK (com.baidu.mobads, not served by any registry, not rebuilt; no network):
 * the font size of the content pages.
 */
package com.baidu.mobads.nativecpu;

public enum CpuLpFontSize {
    REGULAR
}
