package com.lorvono.event;

/**
 * Holds one package name, set through the constructor.
 */
public class StopApp {
    public String packageName;
    public StopApp(String packageName) {
        this.packageName = packageName;
    }
}
