/*
 * BasePermissionMutual also calls this at once when no prompt is needed.
 */
package com.lorvono.permission.inteface;

/**
 * Description:请求完权限走的回调接口
 */
public interface IPermRequestCallBack {
    void onFinishPermissionAsk();
}
