package com.cc.wififast;

/**
 * Generated-style holder for the app's custom permission name.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Full permission string, prefixed with the package name as Android expects.
     */
    public static final String KW_SDK_BROADCAST="com.cc.wififast.permission.KW_SDK_BROADCAST";
  }
}
