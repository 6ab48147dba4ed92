/*
 * Reports a result: either granted, or the list of permission names denied.
 */
package com.lorvono.permission.inteface;

import java.util.List;

public interface PermissionCallBack {
    void onGranted();
    void onDenied(List<String> deniedPermissions);

}
