/*
 * Non-forced variant: it clears the force flag on the bean, which may be the shared bean from
 * PermissionHelper, and otherwise shows the prompt exactly as the forced variant does.
 */
package com.lorvono.permission.bridging.mutual;

import android.content.Context;

import com.lorvono.permission.inteface.IPermRequestCallBack;
import com.lorvono.permission.inteface.IPermisionAction;

public class NonForcePermissionMutual extends BasePermissionMutual {


    public NonForcePermissionMutual(IPermisionAction permisionAction, int askType, String[] permissionList) {
        super(permisionAction, askType, permissionList);
        getBean().setForce(false);
    }

    @Override
    void showView(Context context, IPermRequestCallBack callBack) {

        // Delegates to the action's askPermission and passes the callback unchanged.
        mPermisionAction.askPermission(context, callBack);

    }

}
