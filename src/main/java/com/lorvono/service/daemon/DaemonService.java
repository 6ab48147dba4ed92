/*
 * Puts a given service in the foreground, using the notification that LockerService builds, under
 * LockerService.NOTIF_ID.
 */
package com.lorvono.service.daemon;

import android.app.Service;

import com.beldezo.service.LockerService;

/**
 * Keeps a long-running service in the foreground under the resident notification, so that the one
 * notification shown under LockerService.NOTIF_ID is always the one with its entries.
 */
public class DaemonService {

    public static void mySetForeground(Service service) {
        // The LockerService is created with new only to build the notification; it is not started
        // as a service.
        LockerService lockerService = new LockerService();
        // Reusing NOTIF_ID means this foreground notification replaces anything else posted under
        // that id.
        service.startForeground(LockerService.NOTIF_ID,
                lockerService.getMyActivityNotification(service.getPackageName(), service));
    }
}
