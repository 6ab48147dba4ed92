/*
 * Holds a package name and a display name in two public, mutable fields set by the constructor.
 */
package com.lorvono.model;

/**
 * An installed app as the ignore list shows it.
 */
public class AppInfo {
    public String packageName;
    public String appName;

    public AppInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }
}
