/*
 * Stand-in for the short-video content SDK (com.kwad.sdk.api, not served by any registry, not rebuilt; no network):
 * hands out content pages.
 */
package com.kwad.sdk.api;

public class KsLoadManager {
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
