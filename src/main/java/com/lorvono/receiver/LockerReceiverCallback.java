/*
 * Listener for time, date, home-button and battery events; battery data arrives as the raw Intent.
 */
package com.lorvono.receiver;

import android.content.Intent;

public interface LockerReceiverCallback {

    void receiveTime(String time);

    void receiveDate(String dateFormat);

    void receiveHomeClick();

    void receiveBatteryData(Intent intent);
}
