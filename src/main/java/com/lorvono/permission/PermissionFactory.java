/*
 * Builds the permission mutual used to ask again after a denial.
 */
package com.lorvono.permission;

import android.content.Context;

import com.lorvono.permission.bridging.PermissionActionWithTwoWindow;
import com.lorvono.permission.bridging.mutual.BasePermissionMutual;
import com.lorvono.permission.bridging.mutual.ForcePermissionMutual;

/**
 * Builds the mutual that asks again after a denial: forced, with the allow/deny dialog.
 */
public class PermissionFactory {
    /**
     * Each call returns a new ForcePermissionMutual around a new PermissionActionWithTwoWindow,
     * carrying the ask type and permissions as given.
     */
    public static BasePermissionMutual createLoopMutual(Context context, int askType, String[] permissions) {
        return new ForcePermissionMutual(new PermissionActionWithTwoWindow(), askType, permissions);
    }
}
