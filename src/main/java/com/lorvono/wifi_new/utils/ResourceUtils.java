package com.lorvono.wifi_new.utils;

import android.content.Context;
import android.widget.ImageView;

public class ResourceUtils {

    /**
     * Shows the drawable of that name (e.g. "wifi_hei3"); an unknown name leaves the view as it is.
     */
    public static void setDrawableWithName(Context context, ImageView imageView, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            imageView.setImageResource(id);
        }
    }
}
