/*
 * Forced variant: after the base constructor it sets force on the bean, which may be the shared
 * bean from PermissionHelper, and it shows the prompt by delegating to the action.
 */
package com.lorvono.permission.bridging.mutual;

import android.content.Context;

import com.lorvono.permission.inteface.IPermRequestCallBack;
import com.lorvono.permission.inteface.IPermisionAction;

public class ForcePermissionMutual extends BasePermissionMutual {


    public ForcePermissionMutual(IPermisionAction permisionAction, int askType, String[] permissionList) {
        super(permisionAction, askType, permissionList);
        getBean().setForce(true);
    }

    @Override
    void showView(Context context, IPermRequestCallBack callBack) {
        // Calls the action's askPermission, not its showView, and passes the callback unchanged.
        mPermisionAction.askPermission(context, callBack);

    }

}
