/*
 * Plain holder for one permission ask, filled field by field by the caller; only the ask type can
 * be read back here.
 */
package com.lorvono.permission;

/**
 * State of one permission ask: its ask type, the permissions, whether the SDK's own window comes
 * first and whether the ask is forced.
 */
public class PermissionBean {
    private int type;
    /**
     * The array is stored as passed, so later changes to it by the caller show here.
     */
    private String[] permissionName;
    private boolean sdkWindowFirst;
    private boolean force;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPermissionName(String[] permissionName) {
        this.permissionName = permissionName;
    }

    public void setSdkWindowFirst(boolean sdkWindowFirst) {
        this.sdkWindowFirst = sdkWindowFirst;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
