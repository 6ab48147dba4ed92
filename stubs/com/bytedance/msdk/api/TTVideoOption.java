/*
 * Stand-in for the mediation ad SDK (GroMore/Mobrain, not served by any registry, not rebuilt; no network):
 * the video settings of a full-screen ad slot.
 */
package com.bytedance.msdk.api;

public class TTVideoOption {
    public final boolean muted;

    private TTVideoOption(boolean muted) {
        this.muted = muted;
    }

    public static class Builder {
        private boolean muted;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption(muted);
        }
    }
}
