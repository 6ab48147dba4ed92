/*
 * App-lock helpers: an AppOps check for usage-stats access, plus two bitmap helpers, one that
 * enlarges a bitmap and one that sets a blurred background.
 */
package com.lorvono.applock.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.View;

public class LockUtil {

    /** True when the user has given this app usage access (needed to read the foreground app). */
    public static boolean isStatAccessPermissionSet(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts, so MODE_DEFAULT is reported as false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** The bitmap scaled up by half. */
    public static Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);
        // Filtering is on; a 100×60 bitmap comes back 150×90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Sets a blurred copy of the bitmap as the view's background: shrunk eightfold, then box-blurred. */
    public static void blur(Context context, Bitmap bitmap, View view) {
        // Math.max keeps a side shorter than 8 pixels from scaling to zero; a 100×60 bitmap
        // becomes 12×7.
        int w = Math.max(bitmap.getWidth() / 8, 1);
        int h = Math.max(bitmap.getHeight() / 8, 1);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] src = new int[w * h];
        int[] dst = new int[w * h];
        small.getPixels(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        int xx = x + dx, yy = y + dy;
                        // Neighbours outside the small bitmap are skipped, so edge pixels average
                        // fewer samples: a corner uses 3×3 = 9, an inner pixel 5×5 = 25. n is
                        // never 0, since the pixel itself is always in range.
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int c = src[yy * w + xx];
                        // The unsigned shift keeps alpha in 0-255 for opaque colours. Each sum is
                        // at most 25 × 255, so the ints cannot overflow.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
        view.setBackground(new BitmapDrawable(context.getResources(), blurred));
    }
}
