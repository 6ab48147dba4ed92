/*
 * Base for dialog-based permission actions: it stores the mutual that describes what to ask for,
 * and askPermission decides whether the subclass's showView runs or the UI is skipped. setMutual
 * must run before askPermission, since both paths read the mutual.
 */
package com.lorvono.permission.bridging;

import android.content.Context;

import com.lorvono.permission.PermissionHelper;
import com.lorvono.permission.PermissionManager;
import com.lorvono.permission.bridging.mutual.BasePermissionMutual;
import com.lorvono.permission.bridging.mutual.ForcePermissionMutual;
import com.lorvono.permission.inteface.IPermRequestCallBack;
import com.lorvono.permission.inteface.IPermisionAction;

public abstract class PermissionActionWithWindow
        implements IPermisionAction {
    public int step=1;
    private BasePermissionMutual mMutual;

    public BasePermissionMutual getMutual() {
        return mMutual;
    }

    @Override
    public void setMutual(BasePermissionMutual mutual) {
        mMutual = mutual;
    }

    @Override
    public void askPermission(final Context context, final IPermRequestCallBack callBack) {
        boolean isUiCanShow = PermissionHelper.isUiCanShow(context);
        if (!isUiCanShow) {
            // No UI available: forced or image permissions go straight to the settings dialog
            int askType = mMutual.getAskType();
            if (mMutual instanceof ForcePermissionMutual || askType == PermissionManager.ASK_PERMISSION_TYPE_IMG) {
                PermissionManager.goToSetting(context, mMutual, callBack);
            } else {
                // Other ask types report completion at once without asking for anything.
                callBack.onFinishPermissionAsk();
            }
        } else {
            // showView is supplied by subclasses such as the two- and three-window actions.
            showView(context, callBack);
        }

    }


}
