package com.beldezo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Alog;
import com.beldezo.service.LockerService;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 手机开机后启动拉活服务LockerService
        Alog.i("djtest", "BootCompleteReceiver--onReceive");
        LockerService.startService(context);
    }

}
