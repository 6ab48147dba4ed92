/*
 * Stand-in for the maker's live-wallpaper helper com.wgutils.WallpaperUtil (not served by any
 * registry): checks whether the live wallpaper in use is this app's and offers the system chooser.
 */
package com.wgutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

public class WallpaperUtil {
    public static final int REQUEST_SET_WALLPAPER = 0x5750;

    public static boolean wallpaperIsUsed(Context context) {
        // An app that offers no live wallpaper cannot be the one in use.
        Intent offered = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryIntentServices(offered, 0).isEmpty()) {
            return false;
        }
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    public static void showHintDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("是否设置本应用的动态壁纸？")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivityForResult(
                        new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), REQUEST_SET_WALLPAPER))
                .setNegativeButton("取消", null)
                .show();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SET_WALLPAPER) {
            Log.i("WallpaperUtil", "wallpaper chooser returned " + resultCode);
        }
    }
}
