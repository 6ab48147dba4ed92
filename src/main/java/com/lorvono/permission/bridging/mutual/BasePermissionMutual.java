/*
 * Runs one permission request through an IPermisionAction and a PermissionBean that describes it,
 * and leaves how the prompt is shown to subclasses through showView. The constructor links the
 * action back to this object. It reuses the bean returned by PermissionHelper.getPermissionBean()
 * when that bean's type matches askType, and otherwise builds a new one. askPermission ignores a
 * repeat ask of the same type within 1000 ms, using static state that all instances share. It
 * shows the view only when a permission is missing and the type is not ignored; otherwise it calls
 * onFinishPermissionAsk at once. loopRequestPermission repeats the check without the time limit.
 */
package com.lorvono.permission.bridging.mutual;

import android.content.Context;

import com.base.util.LogUtil;
import com.lorvono.permission.PermissionBean;
import com.lorvono.permission.PermissionHelper;
import com.lorvono.permission.PermissionManager;
import com.lorvono.permission.bridging.PermissionActionWithThreeWindow;
import com.lorvono.permission.inteface.IPermRequestCallBack;
import com.lorvono.permission.inteface.IPermRequestCallBackExt;
import com.lorvono.permission.inteface.IPermisionAction;

public abstract class BasePermissionMutual {


    protected IPermisionAction mPermisionAction;


    private int askType;

    private PermissionBean bean;

    public PermissionBean getBean() {
        return bean;
    }

    public void setBean(PermissionBean bean) {
        this.bean = bean;
    }


    private String[] permissions;

    public String[] getPermissions() {
        return permissions;
    }

    public IPermisionAction getPermisionAction() {
        return mPermisionAction;
    }

    public int getAskType() {
        return askType;
    }

    public BasePermissionMutual(IPermisionAction permisionAction, int askType, String[] permissionList) {
        this.permissions = permissionList;
        mPermisionAction = permisionAction;
        // The action receives this object before askType and bean are assigned, so getAskType()
        // and getBean() read 0 and null if called inside setMutual.
        mPermisionAction.setMutual(this);
        this.askType = askType;
        bean = PermissionHelper.getPermissionBean();

        // Example: a stored bean of type 2 and an askType of 3 give a fresh bean. When the stored
        // bean is reused, its own permission names and window order are kept and permissionList is
        // not applied to it.
        if (bean == null || bean.getType() != askType) {
            bean = new PermissionBean();
            bean.setPermissionName(permissionList);
            // Only a PermissionActionWithThreeWindow gets sdkWindowFirst false; every other action
            // gets true.
            if (permisionAction instanceof PermissionActionWithThreeWindow) {
                bean.setSdkWindowFirst(false);
            } else {
                bean.setSdkWindowFirst(true);
            }
            bean.setType(askType);
        }

    }


    /**
     * Static, so shared by every instance and subclass; -1 means nothing has been asked yet.
     */
    private static long lastAskTimeStamp = -1;
    private static long lastAskType = -1;

    public void askPermission(final Context context, final IPermRequestCallBack callBack) {

        long costTime = System.currentTimeMillis() - lastAskTimeStamp;
        LogUtil.d("askPermission-costTime:" + costTime);
        LogUtil.d("askPermission-askType:" + askType);
        LogUtil.d("askPermission-return111");

        // Example: the same type asked at 5000 ms and again at 5600 ms gives a costTime of 600, so
        // the second ask returns without calling any callback. A different type, or a gap of 1000
        // ms or more, goes on.
        if (lastAskTimeStamp != -1 && lastAskType == askType) {
            if (costTime < 1000) {
                LogUtil.d("askPermission-return222");
                return;
            }
        }
        LogUtil.d("askPermission-return333");
        // Stamped before the permission check, so even an ask that finishes at once starts the
        // 1000 ms window.
        lastAskTimeStamp = System.currentTimeMillis();
        lastAskType = askType;

        IPermRequestCallBack newCallBack;

        // The wrapper keeps the Ext subtype, so code further on that checks for
        // IPermRequestCallBackExt can still reach onCancel. Both methods forward to the caller's
        // callback.
        if(callBack instanceof IPermRequestCallBackExt){
            newCallBack = new IPermRequestCallBackExt() {
                @Override
                public void onCancel() {
                    ((IPermRequestCallBackExt)callBack).onCancel();
                }

                @Override
                public void onFinishPermissionAsk() {
                    callBack.onFinishPermissionAsk();
                }
            };
        }else {
            newCallBack = new IPermRequestCallBack() {
                @Override
                public void onFinishPermissionAsk() {
                    callBack.onFinishPermissionAsk();
                }
            };
        }

        // An exception from the check or from showView is only logged; the callback is then not
        // called on that path.
        try {
            if (!PermissionHelper.hasAllPermission(context, permissions)) {
                if (!PermissionHelper.isRequestTypeShouldIgnored(context, askType)) {
                    // The shared step counter is reset only on this path, right before the prompt;
                    // loopRequestPermission leaves it as it is.
                    PermissionManager.sStepAtomicInteger.set(0);
                    showView(context, newCallBack);

                } else {
                    callBack.onFinishPermissionAsk();
                }
            } else {
                callBack.onFinishPermissionAsk();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Re-asks with no time limit and no counter reset, and passes the callback through unwrapped.
     */
    public void loopRequestPermission(final Context context, final IPermRequestCallBack callBack) {
        try {
            if (!PermissionHelper.hasAllPermission(context, permissions)) {
                showView(context, callBack);
            } else {
                callBack.onFinishPermissionAsk();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    abstract void showView(final Context context, final IPermRequestCallBack callBack);

    public static int step = 0;
}
