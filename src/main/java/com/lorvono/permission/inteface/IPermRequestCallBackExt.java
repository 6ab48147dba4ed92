/*
 * Adds onCancel; BasePermissionMutual keeps this subtype when it wraps callbacks.
 */
package com.lorvono.permission.inteface;

/**
 * Description:请求完权限走的回调接口
 */
public interface IPermRequestCallBackExt extends IPermRequestCallBack {
    void onCancel();
}
