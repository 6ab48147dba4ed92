/*
 * Wraps CameraManager torch control. open and close both go through setTorch, which walks the
 * camera ids in the order the system lists them and switches only the first one that reports
 * FLASH_INFO_AVAILABLE.
 */
package com.longsh1z.utils;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.Alog;

/**
 * Turns the torch of the first camera with a flash on and off.
 */
public class FlashUtils {
    private static final String TAG = "FlashUtils";
    private final CameraManager mCameraManager;

    public FlashUtils(Context context) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void open() {
        setTorch(true);
    }

    public void close() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        try {
            for (String id : mCameraManager.getCameraIdList()) {
                Boolean flash = mCameraManager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // Boolean.TRUE.equals treats a missing characteristic (null) as no flash instead
                // of failing on unboxing.
                if (Boolean.TRUE.equals(flash)) {
                    mCameraManager.setTorchMode(id, on);
                    return;
                }
            }
            Alog.i(TAG, "no camera with a flash");
        } catch (Exception e) {
            // Errors from the camera service are only logged, so callers get no sign that the
            // torch did not change.
            Alog.i(TAG, "setTorch failed: " + e);
        }
    }
}
