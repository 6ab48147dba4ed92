/*
 * Shows a short toast from anywhere through the static CustomApplication.context, so callers pass
 * no context.
 */
package com.lorvono.applock.utils;

import android.widget.Toast;

import com.lorvono.CustomApplication;

public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(CustomApplication.context, text, Toast.LENGTH_SHORT).show();
    }
}
