/*
 * Provides the static entry points for runtime permission requests and for a dialog that sends the
 * user to the settings screen. requestPermission passes the work to a headless
 * PermissionDelegateFragment, which is attached to the activity under a fixed tag and created on
 * first use. goToSetting shows a dialog that cannot be dismissed by key or touch. Its positive
 * button opens the system settings and registers an application-wide lifecycle listener. When any
 * activity resumes with every permission granted, that listener closes the dialog and fires the
 * callback once.
 */
package com.lorvono.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.base.util.ResourceUtil;
import com.base.util.ThreadUtil;
import com.lorvono.permission.bridging.mutual.BasePermissionMutual;
import com.lorvono.permission.inteface.IPermRequestCallBack;
import com.lorvono.permission.inteface.IPermRequestCallBackExt;
import com.lorvono.permission.inteface.PermissionCallBack;
import com.lorvono.permission.jump.IntentUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class PermissionManager {
    /**
     * Each ask type is a distinct bit (1, 2, 4 ... 32), but the shown code compares askType with
     * ==, so a value combining two bits matches none of the OBB checks.
     */
    public static final int ASK_PERMISSION_TYPE_VISITOR = 1;
    public static final int ASK_PERMISSION_TYPE_OBB = 1 << 1;
    public static final int ASK_PERMISSION_TYPE_IMG = 1 << 2;
    public static final int ASK_PERMISSION_TYPE_ACCOUNT = 1 << 3;
    public static final int ASK_PERMISSION_TYPE_SVAE_SHOOT = 1 << 4;
    public static final int ASK_PERMISSION_TYPE_DOWNLOADFORCE = 1 << 5;//下载强制

    private static final String DELEGATE_FRAGMENT_TAG = "delegateFragment";
    public static AtomicInteger sStepAtomicInteger = new AtomicInteger(0);
    /**
     * Set by goToSetting and by the forced two-window dialog, and only when askType equals
     * ASK_PERMISSION_TYPE_OBB; each such dialog replaces the previous reference.
     */
    public static Dialog sObbDialog = null;
    public static Runnable sObbRunnable= null;

    /**
     * Returns null for a null or finishing activity, and both requestPermission overloads then do
     * nothing and never call back. Otherwise it reuses the fragment under DELEGATE_FRAGMENT_TAG or
     * adds one; commitAllowingStateLoss lets the add go through even after the activity has saved
     * its state.
     */
    private static PermissionDelegateFragment findDelegate(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return null;
        }
        FragmentManager fm = activity.getFragmentManager();
        PermissionDelegateFragment fragment = (PermissionDelegateFragment) fm.findFragmentByTag(DELEGATE_FRAGMENT_TAG);
        if (null == fragment) {
            fragment = new PermissionDelegateFragment();
            fm.beginTransaction().add(fragment, DELEGATE_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    public static void requestPermission(Activity activity, PermissionCallBack permCb, String[] permissions) {
        PermissionDelegateFragment fragment = findDelegate(activity);
        if (null != fragment) {
            fragment.requestPermission(activity, permCb, permissions);
        }
    }

    /**
     * getActivity() is null while the fragment is detached, and findDelegate turns that into a
     * silent no-op.
     */
    public static void requestPermission(Fragment fragment, PermissionCallBack permCb, String[] permissions) {
        requestPermission(fragment.getActivity(), permCb, permissions);
    }

    /**
     * Static, so shared by every goToSetting call: it is set once a resume listener has delivered
     * its callback, and each new call resets it.
     */
    private static boolean isCallBackHasRunned=false;//onActivityResumed调用多次的问题

    public static void goToSetting(final Context context, BasePermissionMutual mMutual, final IPermRequestCallBack callBack) {
        isCallBackHasRunned=false;
        final String[] permissions = mMutual.getPermissions();
        int askType = mMutual.getAskType();

        String title = PermissionHelper.getTitle(context, permissions);
        String message = PermissionHelper.getContent(context, askType);
        String openSettingBtnText = ResourceUtil.getResourceString(context, "ads_permission_setting_content");
        // The settings hint follows the type-specific content after a CRLF break.
        message = message + "\r\n" + openSettingBtnText;
        String gotoSetting = ResourceUtil.getResourceString(context, "ads_permission_setting_deauthorize");
        String cancel = ResourceUtil.getResourceString(context, "ads_permission_setting_cancel");

        // The positive listener stays null here because the real handler is attached after show().
        // The key listener consumes every key, and setCancelable(false) stops outside-touch
        // cancelling, so only the buttons close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(title).setMessage(message).
                setPositiveButton(gotoSetting, null)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                })
                .setCancelable(false);
        if(PermissionHelper.isWithCancelButton(askType))
        {
            builder.setNegativeButton(cancel,null);
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        if(askType==ASK_PERMISSION_TYPE_OBB)
        {
            alertDialog.getWindow().getDecorView().bringToFront();
        }
        PermissionHelper.fixXibanya(context,alertDialog);
        if (askType == ASK_PERMISSION_TYPE_OBB) {
            sObbDialog = alertDialog;
        }

        // This listener is registered only when the positive button finds permissions missing.
        // onActivityResumed fires for every activity of the application, including the return from
        // the settings screen.
        final Application.ActivityLifecycleCallbacks listenter = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(final Activity activity) {
                if (isCallBackHasRunned) {
                    return;
                }

                // While permissions are still missing, nothing happens and the dialog stays up, so
                // the user can press the positive button again.
                if (PermissionHelper.hasAllPermission(context, permissions)) {
                    alertDialog.dismiss();
                    callBack.onFinishPermissionAsk();
                    // Captured because, inside the Runnable, 'this' would be the Runnable rather
                    // than the listener.
                    final Application.ActivityLifecycleCallbacks inner = this;
                    // Removal is posted through ThreadUtil with a 1000 delay argument instead of
                    // being done inline. The flag set below stops resumes that arrive before the
                    // removal runs.
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.getApplication().unregisterActivityLifecycleCallbacks(inner);
                        }
                    },1000);
                    isCallBackHasRunned=true;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // getButton is used after show(). Replacing the button's click listener skips
        // AlertDialog's automatic dismiss, so the dialog stays open while the user is in settings.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If everything is already granted, the press just closes the dialog and reports
                // completion without opening settings.
                if (PermissionHelper.hasAllPermission(context, permissions)) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        callBack.onFinishPermissionAsk();
                    }
                } else {
                    // Registered once however often settings are opened, so the one unregister
                    // releases it.
                    ((Application) (context.getApplicationContext())).
                            unregisterActivityLifecycleCallbacks(listenter);
                    ((Application) (context.getApplicationContext())).
                            registerActivityLifecycleCallbacks(listenter);
                    IntentUtils.gotoPermissionSetting(context);
                }
            }
        });
        // Uses the same condition as the builder, so this handler exists only when a cancel button
        // was added.
        if (PermissionHelper.isWithCancelButton(askType)) {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // IPermRequestCallBackExt callers learn of the cancel through onCancel, and
                    // plain callbacks get onFinishPermissionAsk. The listener removal below has no
                    // effect if settings were never opened.
                    if (callBack instanceof IPermRequestCallBackExt) {
                        IPermRequestCallBackExt requestCallBackExt = (IPermRequestCallBackExt) callBack;
                        requestCallBackExt.onCancel();
                    } else {
                        callBack.onFinishPermissionAsk();
                    }
                    ((Application) (context.getApplicationContext())).
                            unregisterActivityLifecycleCallbacks(listenter);
                }
            });
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
