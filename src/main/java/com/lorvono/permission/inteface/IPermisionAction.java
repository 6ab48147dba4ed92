/*
 * Shows a permission prompt; the mutual classes register themselves through setMutual and call
 * askPermission from their showView.
 */
package com.lorvono.permission.inteface;

import android.content.Context;

import com.lorvono.permission.bridging.mutual.BasePermissionMutual;

public interface IPermisionAction {

    void showView(Context context, IPermRequestCallBack callBack);

    void askPermission(Context context, IPermRequestCallBack callBack);


    void setMutual(BasePermissionMutual mutual);

}
