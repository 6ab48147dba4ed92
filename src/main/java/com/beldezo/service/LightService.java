package com.beldezo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.Alog;
import com.cc.wififast.R;
import com.longsh1z.utils.FlashUtils;

/**
 * @des 控制通知栏锁屏开关灯
 */
public class LightService extends Service {
    private FlashUtils flashUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        Alog.i("LightService", "onCreate");
        flashUtils = new FlashUtils(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Alog.i("LightService", "onStartCommand");
        if (LockerService.needOpen) {//通知栏上显示关灯，点击将要打开，实际是亮的话，需要打开
            Alog.i("LightService", "onStartCommand " + "---if -----realHadOpen》》》" + LockerService.realHadOpen + "---- needOpen>>>" + LockerService.needOpen);
            flashUtils.open();
            LockerService.realHadOpen = true;
            LockerService.needOpen = false;
            updateNotifyUI(R.drawable.icon_hl);
        } else {
            Alog.i("LightService", "onStartCommand " + "---else -----realHadOpen》》》" + LockerService.realHadOpen + "---- needOpen>>>" + LockerService.needOpen);
            flashUtils.close();
            LockerService.realHadOpen = false;
            LockerService.needOpen = true;
            updateNotifyUI(R.drawable.icon5);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateNotifyUI(int res) {
        LockerService lockerService = new LockerService();
        Notification notification = lockerService.getMyActivityNotification(this.getPackageName(), this);
        RemoteViews remoteViews = notification.contentView;
        remoteViews.setImageViewResource(R.id.iv_light, res);

        if (LockerService.isNotifyRed) {
            if (LockerService.positionCurrentRed == 0) {
                remoteViews.setImageViewResource(R.id.iv_accelerate, R.drawable.icon2_hl);
            } else if (LockerService.positionCurrentRed == 1) {
                remoteViews.setImageViewResource(R.id.iv_clean, R.drawable.icon3_hl);
            } else {
                remoteViews.setImageViewResource(R.id.iv_freeze, R.drawable.icon4_hl);
            }
        }

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(LockerService.NOTIF_ID, notification);
    }
}
