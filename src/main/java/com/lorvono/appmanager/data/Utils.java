/*
 * Creates home-screen shortcuts in one of two ways, by API level. Below Android O it sends the
 * launcher install broadcast carrying the name, intent, icon and duplicate flag. From O it looks
 * up pinned shortcuts by label through hasShortcut and asks ShortcutManager to pin a new one.
 */
package com.lorvono.appmanager.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Desktop shortcuts: pinned shortcuts through ShortcutManager (the launcher broadcast before Android O).
 */
public class Utils {

    /** Whether a pinned shortcut with this label exists (unknown, so false, before Android O). */
    public static boolean hasShortcut(Context context, String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        for (ShortcutInfo info : sm.getPinnedShortcuts()) {
            // The match is on the short label text, not on the shortcut id.
            if (name.contentEquals(info.getShortLabel())) return true;
        }
        return false;
    }

    public static void addShortCutScreen(Context context, String name, Intent intent, boolean duplicate,
                                         Intent.ShortcutIconResource iconRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            add.putExtra("duplicate", duplicate);
            context.sendBroadcast(add);
            return;
        }
        // From O, duplicate only decides whether an existing label stops the request; the shortcut
        // id is the name itself.
        if (!duplicate && hasShortcut(context, name)) return;
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        // The icon resource is looked up again by its full name, because Icon needs a numeric id
        // rather than a ShortcutIconResource.
        int iconId = context.getResources().getIdentifier(iconRes.resourceName, null, null);
        ShortcutInfo info = new ShortcutInfo.Builder(context, name)
                .setShortLabel(name)
                .setIcon(Icon.createWithResource(context, iconId))
                .setIntent(intent)
                .build();
        sm.requestPinShortcut(info, null);
    }
}
