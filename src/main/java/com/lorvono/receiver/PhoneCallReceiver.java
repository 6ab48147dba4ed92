/*
 * Tracks from phone-state broadcasts whether a call is under way, in one static flag: ringing or
 * off-hook sets it and idle clears it.
 */
package com.lorvono.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneCallReceiver extends BroadcastReceiver{
    /**
     * Static, so other code can read it without the receiver instance; it starts false for each
     * process.
     */
    public static boolean mIsUnlockedForCalling = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Each branch checks the flag first, so an off-hook broadcast after ringing leaves it
        // true, and idle changes it only when it was set.
        if ((!mIsUnlockedForCalling) && TelephonyManager.EXTRA_STATE_RINGING.equals(state)) { // 来电话
            mIsUnlockedForCalling = true;

        } else if ((!mIsUnlockedForCalling) && TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) { // 打电话
            mIsUnlockedForCalling = true;

        } else if (mIsUnlockedForCalling && TelephonyManager.EXTRA_STATE_IDLE.equals(state)) { // 挂电话
            mIsUnlockedForCalling = false;

        }
    }
}
