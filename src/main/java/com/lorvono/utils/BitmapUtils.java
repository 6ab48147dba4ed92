/*
 * Renders a drawable into a new ARGB_8888 bitmap sized to a view.
 */
package com.lorvono.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BitmapUtils {

    /** Draws the drawable over the whole size of the view (its own size while the view has none). */
    public Bitmap drawableToBitmap(Drawable drawable, View view) {
        // A view that has not been laid out yet has width 0, so the drawable's own size is used
        // instead.
        int width = view.getWidth() > 0 ? view.getWidth() : drawable.getIntrinsicWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : drawable.getIntrinsicHeight();
        // createBitmap rejects sizes of 0, and a drawable without an intrinsic size reports -1, so
        // each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap, so the drawable stretches to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
