/*
 * Stand-in for the analytics SDK com.bytedance.applog (not served by any registry, not rebuilt; no network):
 * the logger an InitConfig hands the SDK's lines to.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
