/*
 * Stand-in for the short-video content SDK (com.kwad.sdk.api, not served by any registry, not rebuilt; no network):
 * the placement a content page is loaded for.
 */
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
