/*
 * Stand-in for the mediation ad SDK (GroMore/Mobrain, not served by any registry, not rebuilt; no network):
 * the error a failed load reports.
 */
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NOT_INIT = 40001;
    public static final int ERROR_CODE_PARAM_ERROR = 40002;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
