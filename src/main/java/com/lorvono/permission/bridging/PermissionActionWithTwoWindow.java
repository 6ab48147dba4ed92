/*
 * Shows an allow/deny dialog in front of the system permission request. With a
 * ForcePermissionMutual, a refused request starts PermissionFactory's looping request, and the
 * deny button appears only for ask types that allow a cancel button. Otherwise allow and deny both
 * end in onFinishPermissionAsk, whatever the outcome. Both dialogs swallow every key and cannot be
 * cancelled, so pressing a button is the only way out.
 */
package com.lorvono.permission.bridging;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.base.util.ResourceUtil;
import com.lorvono.permission.PermissionFactory;
import com.lorvono.permission.PermissionFix;
import com.lorvono.permission.PermissionHelper;
import com.lorvono.permission.PermissionManager;
import com.lorvono.permission.bridging.mutual.ForcePermissionMutual;
import com.lorvono.permission.inteface.IPermRequestCallBack;
import com.lorvono.permission.inteface.IPermRequestCallBackExt;
import com.lorvono.permission.inteface.PermissionCallBack;

import java.util.List;

public class PermissionActionWithTwoWindow extends PermissionActionWithWindow {

    @Override
    public void showView(final Context context, final IPermRequestCallBack callBack) {
        // Forced mode is chosen by the mutual's runtime class, not by askType.
        boolean isForce = getMutual() instanceof ForcePermissionMutual;
        // Copied into a final local for the anonymous listeners. The permissions, by contrast, are
        // read again through getMutual() when a button is pressed.
        final int askType = getMutual().getAskType();
        String title = PermissionHelper.getTitle(context, getMutual().getPermissions());
        String message = PermissionHelper.getContent(context, askType);
        String permit = ResourceUtil.getResourceString(context, "ads_permission_allow");
        String deny = ResourceUtil.getResourceString(context, "ads_permission_refuse");
        if (isForce) {
            // Builder button listeners dismiss the dialog automatically after the click, so unlike
            // goToSetting the dialog is gone before the permission result arrives.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(title).setMessage(message)
                    .setPositiveButton(permit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionFix.fixPermission(context, getMutual().getPermissions(), new PermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    callBack.onFinishPermissionAsk();
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    // A forced denial does not end the flow here: the loop mutual
                                    // takes over and receives the same callBack.
                                    PermissionFactory.createLoopMutual(context, askType, getMutual().getPermissions()).loopRequestPermission(context, callBack);
                                }
                            });
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return true;
                        }
                    })
                    .setCancelable(false);
            // Without a cancel button, a forced dialog offers only allow, whose outcome is either
            // a grant or the loop.
            if (PermissionHelper.isWithCancelButton(askType)) {
                builder.setNegativeButton(deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // IPermRequestCallBackExt callers learn of the refusal through onCancel,
                        // while plain callbacks cannot tell it apart from completion.
                        if (callBack instanceof IPermRequestCallBackExt) {
                            IPermRequestCallBackExt requestCallBackExt = (IPermRequestCallBackExt) callBack;
                            requestCallBackExt.onCancel();
                        } else {
                            callBack.onFinishPermissionAsk();
                        }
                    }
                });
            }
            Dialog alertDialog = builder.create();
            alertDialog.show();

            if(askType==PermissionManager.ASK_PERMISSION_TYPE_OBB)
            {
                alertDialog.getWindow().getDecorView().bringToFront();
            }
            PermissionHelper.fixXibanya(context,alertDialog);
            // Only the forced OBB dialog is published in PermissionManager.sObbDialog; the
            // non-forced dialog below is never stored.
            if (askType == PermissionManager.ASK_PERMISSION_TYPE_OBB) {
                PermissionManager.sObbDialog = alertDialog;
            }
        } else {
            // Same title, message and buttons as the forced dialog, but the deny button is always
            // present and neither outcome loops.
            Dialog alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(title).setMessage(message)
                    .setPositiveButton(permit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionFix.fixPermission(context, getMutual().getPermissions(), new PermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    callBack.onFinishPermissionAsk();
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    // In non-forced mode a denied system request completes the
                                    // flow the same way as a grant.
                                    callBack.onFinishPermissionAsk();
                                }
                            });
                        }
                    })
                    .setNegativeButton(deny, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deny skips the system request entirely.
                            callBack.onFinishPermissionAsk();
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return true;
                        }
                    })
                    .setCancelable(false)
                    .create();
            alertDialog.show();
            if(askType==PermissionManager.ASK_PERMISSION_TYPE_OBB)
            {
                alertDialog.getWindow().getDecorView().bringToFront();
            }
            PermissionHelper.fixXibanya(context,alertDialog);
        }

    }
}
