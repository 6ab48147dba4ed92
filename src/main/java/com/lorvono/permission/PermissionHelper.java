/*
 * Holds the permission flow's shared state and the checks and texts its dialogs use. The current
 * PermissionBean is one static field, so the last setPermissionBean call holds for every reader.
 * The ask type drives each ask: contentName maps it to a string resource name, and that one
 * mapping both filters out unknown types through isRequestTypeShouldIgnored and supplies the
 * dialog text through getContent. isWithCancelButton decides whether the dialog can be refused.
 */
package com.lorvono.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.base.util.ResourceUtil;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Shared state and checks of the permission flow: the current bean, the granted check, the
 * texts per ask type and the dialog adjustments.
 */
public class PermissionHelper {
    /**
     * Null until the first setPermissionBean; nothing here clears it.
     */
    private static PermissionBean sPermissionBean;

    public static PermissionBean getPermissionBean() {
        return sPermissionBean;
    }

    public static void setPermissionBean(PermissionBean bean) {
        sPermissionBean = bean;
    }

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    public static boolean hasAllPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resource name of the content text for each ask type; null for a value that is none of them.
     */
    private static String contentName(int askType) {
        // The same names drive both isRequestTypeShouldIgnored and getContent, so adding a case
        // here both enables a type and gives it its text.
        switch (askType) {
            case PermissionManager.ASK_PERMISSION_TYPE_VISITOR:
                return "ads_permission_content_visitor";
            case PermissionManager.ASK_PERMISSION_TYPE_OBB:
                return "ads_permission_content_obb";
            case PermissionManager.ASK_PERMISSION_TYPE_IMG:
                return "ads_permission_content_img";
            case PermissionManager.ASK_PERMISSION_TYPE_ACCOUNT:
                return "ads_permission_content_account";
            case PermissionManager.ASK_PERMISSION_TYPE_SVAE_SHOOT:
                return "ads_permission_content_save_shoot";
            case PermissionManager.ASK_PERMISSION_TYPE_DOWNLOADFORCE:
                return "ads_permission_content_downloadforce";
            default:
                return null;
        }
    }

    /**
     * An ask type that has no text to explain it is not asked.
     */
    public static boolean isRequestTypeShouldIgnored(Context context, int askType) {
        return contentName(askType) == null;
    }

    public static String getContent(Context context, int askType) {
        String name = contentName(askType);
        // An unknown type gets an empty text instead of a resource lookup with a null name.
        return name == null ? "" : ResourceUtil.getResourceString(context, name);
    }

    /**
     * The title names the permissions by their system labels (their short names when the system
     * has none).
     */
    public static String getTitle(Context context, String[] permissions) {
        PackageManager pm = context.getPackageManager();
        // LinkedHashSet keeps the first-seen order and drops repeats, so permissions that share a
        // label are named once.
        Set<String> labels = new LinkedHashSet<>();
        for (String permission : permissions) {
            // Fallback label, for example android.permission.CAMERA gives CAMERA; a name without a
            // dot stays whole because lastIndexOf returns -1.
            String label = permission.substring(permission.lastIndexOf('.') + 1);
            try {
                CharSequence systemLabel = pm.getPermissionInfo(permission, 0).loadLabel(pm);
                if (systemLabel != null && systemLabel.length() > 0) {
                    label = systemLabel.toString();
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            labels.add(label);
        }
        // The title resource is a format string whose placeholder receives the labels, joined with
        // the ideographic comma 、.
        return String.format(ResourceUtil.getResourceString(context, "ads_permission_title"), TextUtils.join("、", labels));
    }

    /**
     * The OBB and forced download asks cannot be refused; the others offer a cancel button.
     */
    public static boolean isWithCancelButton(int askType) {
        return askType != PermissionManager.ASK_PERMISSION_TYPE_OBB
                && askType != PermissionManager.ASK_PERMISSION_TYPE_DOWNLOADFORCE;
    }

    public static boolean isUiCanShow(Context context) {
        // An application or service context, or an activity that is finishing, gives false, so no
        // dialog is shown on it.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Spanish button texts are long: shrink them so both buttons fit side by side.
     */
    public static void fixXibanya(Context context, Dialog dialog) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only Spanish locales and AlertDialogs are changed; everything else returns untouched.
        if (!"es".equals(locale.getLanguage()) || !(dialog instanceof AlertDialog)) {
            return;
        }
        // getButton returns the buttons only after the dialog has been shown, so this must run
        // after show(); before that both are null and nothing changes.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null) {
                button.setAllCaps(false);
                // The size is in sp, so it still follows the user's font scale.
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
    }
}
