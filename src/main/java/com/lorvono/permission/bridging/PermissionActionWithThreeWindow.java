/*
 * A third-stage action with no dialog of its own: it asks for the permissions directly. On refusal
 * it records the mutual's bean in PermissionHelper and hands the same callback to a looping mutual
 * from PermissionFactory.
 */
package com.lorvono.permission.bridging;

import android.content.Context;

import com.lorvono.permission.PermissionBean;
import com.lorvono.permission.PermissionFactory;
import com.lorvono.permission.PermissionFix;
import com.lorvono.permission.PermissionHelper;
import com.lorvono.permission.inteface.IPermRequestCallBack;
import com.lorvono.permission.inteface.PermissionCallBack;

import java.util.List;

public class PermissionActionWithThreeWindow extends PermissionActionWithWindow {

    @Override
    public void showView(final Context context, final IPermRequestCallBack callBack) {
        // The bean is read before the request, so the value stored on denial is the one current
        // when showView began.
        final PermissionBean bean = getMutual().getBean();
        PermissionFix.fixPermission(context, getMutual().getPermissions(), new PermissionCallBack() {
            @Override
            public void onGranted() {
                callBack.onFinishPermissionAsk();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                PermissionHelper.setPermissionBean(bean);
                PermissionFactory.createLoopMutual(context, getMutual().getAskType(), getMutual().getPermissions()).loopRequestPermission(context, callBack);
            }
        });
    }

}
