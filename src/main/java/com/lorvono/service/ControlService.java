/*
 * Long-running service that keeps itself alive, tracks battery state in static fields, reacts to
 * screen on and off, and runs the app-lock monitor. onCreate goes to the foreground, starts a
 * keep-alive job or daemon depending on API level, stores itself in the static mControlService,
 * registers the battery and screen receiver and schedules an hourly alarm; onDestroy undoes these
 * steps and stops the lock loop. The lock loop polls the foreground package every 500 ms, relocks
 * the app the user just left for the home screen and opens the gesture unlock screen for locked
 * apps. The static helpers reach the service only through mControlService.
 */
package com.lorvono.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.cc.wififast.R;
import com.lorvono.applock.db.CommLockInfoManager;
import com.lorvono.applock.module.lock.GestureUnlockActivity;
import com.lorvono.appmanager.data.Utils;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.service.daemon.DaemonService;
import com.lorvono.service.daemon.JobService;
import com.beldezo.activity.LockViewActivity;
import com.lorvono.utils.L;
import com.lorvono.utils.PreferenceHelper;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.utils.SettingsHelper;
import com.coolerfall.daemon.Daemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ControlService extends Service {
    private static final String TAG = "ControlService";


    /**
     * Set from EXTRA_PLUGGED on each battery broadcast; both are false when unplugged or on any
     * other plug type.
     */
    public static boolean usbCharge;
    public static boolean acCharge;
    /**
     * Set in onCreate and cleared in onDestroy; start() and the static lock helpers depend on it
     * being non-null.
     */
    private static ControlService mControlService;
    PendingIntent mPendingIntent;
    AlarmManager alarmManager;
    /**
     * True for both CHARGING and FULL status.
     */
    public static boolean isCharging = false;
    /**
     * Computed as level*100/scale with integer division; for example, level 3 at scale 7 gives 42.
     */
    public static int percent;
    /**
     * Whole degrees Celsius: EXTRA_TEMPERATURE is in tenths and is truncated, so 385 becomes 38.
     */
    private int temperaturebattery;
    /**
     * Set in onCreate, so the first temperature check waits 40 minutes after the service is
     * created.
     */
    private static long lastTempCheckTime;
    /**
     * Preference key for the time of the last 12-hour temperature alert; it is seeded with the
     * first install time.
     */
    private static final String LAST_TIME = "last_time";

    private Context mContext;

    /**
     * Volatile because the main thread writes it and the lock thread reads it on every pass.
     */
    public static volatile boolean lockLoopRunning = true;
    /** Bumped by each startApplockService, so an older loop ends and leaves the monitor to the new one. */
    private static volatile int lockLoopRound;

    private PreferenceUtils mPreferenceUtils;

    /**
     * Receives the hourly alarm action; initAlarm registers it and onDestroy unregisters it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        DaemonService.mySetForeground(this);
        try {
            // Above API 22 a job keeps the service alive; on older versions Daemon.run does. Any
            // failure is ignored so the rest of onCreate still runs.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                JobService.start(this);
            } else {
                Daemon.run(this, ControlService.class, 300);
            }
        }catch (Exception e){

        }
        L.d(TAG, "onCreate: ");
        // Must be set before startApplockService, getHomes or passwordLock run, since they all use
        // this reference.
        mControlService = this;
        mPreferenceUtils = PreferenceUtils.getInstance();
        // Starts the 40-minute window that inspectTemp checks.
        lastTempCheckTime = System.currentTimeMillis();
        mContext = getApplicationContext();
        initConfig();
        initReceiver();
        initAlarm();
        PreferenceUtils.getInstance().getBooleanParam("app_lock_state", false);
        SettingsHelper.getPreferenceBoolean("notification", true);
    }

    private void initAlarm() {
        IntentFilter intentFilter = new IntentFilter("com.lorvono.service.Control");
        registerReceiver(broadcastReceiver, intentFilter);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The same action and request code give a matching PendingIntent, which
        // alarmManager.cancel in onDestroy relies on.
        mPendingIntent = PendingIntent.getBroadcast(this, 1, new Intent("com.lorvono.service.Control"), PendingIntent.FLAG_UPDATE_CURRENT);
        // Fires at once and then every hour; RTC_WAKEUP wakes the device for each firing.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, mPendingIntent);
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy: ");
        // Teardown mirrors setup: alarm receiver, alarm, battery receiver, then the lock-loop
        // flag, and mControlService is cleared last.
        unregisterReceiver(broadcastReceiver);
        alarmManager.cancel(mPendingIntent);
        try {
            // The field can be set even if registration threw, so unregistering is wrapped to keep
            // onDestroy going.
            if (mBatteryReceiver != null) {
                this.unregisterReceiver(mBatteryReceiver);
            }
        } catch (Exception e) {
            L.d(TAG, "initReceiver: " + e.getMessage());
        }
        stopApplockService();
        mControlService = null;
        super.onDestroy();
    }

    private BatteryReceiver mBatteryReceiver;

    /**
     * One receiver handles battery and screen broadcasts. ACTION_BATTERY_CHANGED is sticky, so
     * registering delivers the current battery state right away.
     */
    public void initReceiver() {
        try {
            //广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            mBatteryReceiver = new BatteryReceiver();
            this.registerReceiver(mBatteryReceiver, filter);
        } catch (Exception e) {
            L.d(TAG, "initReceiver: " + e.getMessage());
        }
    }

    public class BatteryReceiver extends BroadcastReceiver {
        private static final String TAG="BatteryReceiver";
        /**
         * Read again on every battery broadcast; it holds only the last value read.
         */
        private boolean isFirstAutoLaunch;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Context appContext = context.getApplicationContext();
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:  //电池电量变化
                    percent = intent.getExtras()
                            .getInt(BatteryManager.EXTRA_LEVEL)
                            * 100
                            / intent.getExtras().getInt(
                            BatteryManager.EXTRA_SCALE);
                    Bundle extras = intent.getExtras();
                    // Stores whole degrees, which inspectTemp compares against 38 and 30.
                    temperaturebattery = (Integer) extras.get(BatteryManager.EXTRA_TEMPERATURE) / 10;
                    // 是否在充电
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                            0);
                    isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL;
                    // 如何在充电
                    int chargePlug = intent.getIntExtra(
                            BatteryManager.EXTRA_PLUGGED, -1);
                    usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
                    acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

                    //第一次开机，充电优化功能弹出后，再次充电也需要触发弹窗
                    isFirstAutoLaunch = PreferenceUtils.getInstance().getBooleanParam("AUTO_LAUNCH_KEY", true);
                    if (isFirstAutoLaunch && isCharging) {
                        PreferenceUtils.getInstance().saveParam("AUTO_LAUNCH_KEY", false);
                        Random rand = new Random();
                        // nextInt(7) yields 0 to 6 and only 0 passes, about one chance in seven
                        // per charging session.
                        int optimizedPer = rand.nextInt(7);
                        if (optimizedPer < 1) {
                            sendBatteryOptimize();
                        }
                    }
                    if (!isCharging){
                        PreferenceUtils.getInstance().saveParam("AUTO_LAUNCH_KEY", true);
                    }

                    // Called on every battery broadcast; inspectTemp limits itself to one run per
                    // 40 minutes.
                    inspectTemp();
                    break;

                case Intent.ACTION_SCREEN_OFF:
                    L.d(TAG, "onReceive: ");

                    // Screen off stops the lock loop only when app lock is on; screen on restarts
                    // it under the same preference.
                    if (PreferenceUtils.getInstance().getBooleanParam("app_lock_state", false)) {
                        stopApplockService();
                    }
                    // A missing install time reads as 0, so 0 + 21,600,000 ms is already in the
                    // past and the lock view shows whenever open_lock is true.
                    long installation_time = PreferenceUtils.getInstance().getLongParam("installation_time", 0);
                    installation_time = installation_time + 6 * 60 * 60 * 1000;
                    boolean isLockOpen = PreferenceUtils.getInstance().getBooleanParam("open_lock", true);
                    if (installation_time < System.currentTimeMillis() && isLockOpen) {
                        LockViewActivity.startActivity(appContext);
                        // Runs on each qualifying screen off; addShortCut checks for itself
                        // whether a shortcut already exists.
                        addShortCut();
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    boolean appLockState = PreferenceUtils.getInstance().getBooleanParam("app_lock_state", false);
                    if (appLockState){
                        startApplockService();
                    }
                    break;
            }
        }
    }
    private void addShortCut() {
        // The flag is set only after this method creates the shortcut, so if a shortcut with this
        // label already exists the flag stays false and both checks run again next time.
        if (!SettingsHelper.getHasCreateShortCut(getApplicationContext())) {
            if (!Utils.hasShortcut(getApplicationContext(), getResources().getString(R.string.optimize))) {
                Intent shortCutIntent = new Intent(getApplicationContext(),
                        PhoneAccelerateActivity.class);
                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                        .fromContext(this, R.mipmap.desktop_icon);
                shortCutIntent.setAction("com.lorvono.desktop");
                // NO_HISTORY together with CLEAR_TASK keeps the accelerate screen out of the back
                // stack.
                shortCutIntent
                        .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Utils.addShortCutScreen(getApplicationContext(), getResources()
                        .getString(R.string.optimize), shortCutIntent, false, iconRes);
                SettingsHelper.setHasCreateShortCut(getApplicationContext(), true);
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the service only when no instance is recorded; API 26 and up needs
     * startForegroundService.
     */
    public static void start(Context context) {
        if (mControlService == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, ControlService.class));
            } else {
                context.startService(new Intent(context, ControlService.class));
            }
        }
    }


    /**
     * Runs at most once per 2,400,000 ms (40 minutes), measured from the static lastTempCheckTime.
     */
    private void inspectTemp() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTempCheckTime > 40 * 60 * 1000) {
            lastTempCheckTime = currentTimeMillis;
            // Above 38 °C it alerts on every check; otherwise the 12-hour rule applies with a 30
            // °C threshold.
            if (temperaturebattery > 38) {
                sendNotificationTemp();
            } else {
                try {
                    PackageManager packageManager = getPackageManager();
                    long lastTime = PreferenceUtils.getInstance().getLongParam(LAST_TIME, 0);
                    // With no stored time it only seeds LAST_TIME with the first install time and
                    // sends nothing, so the 12 hours count from install.
                    if (lastTime == 0) {
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = packageManager.getPackageInfo(getPackageName(),
                                    0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        long firstInstallTime = packageInfo.firstInstallTime;
                        PreferenceUtils.getInstance().saveParam(LAST_TIME, firstInstallTime);
                    } else {
                        // 43,200,000 ms. Example: at 35 °C with the last alert 13 hours ago it
                        // alerts and stores now; 5 hours ago, nothing happens. LAST_TIME moves
                        // only when an alert is sent.
                        if (currentTimeMillis - lastTime > 12 * 60 * 60 * 1000) {
                            if (temperaturebattery > 30) {
                                sendNotificationTemp();
                                PreferenceUtils.getInstance().saveParam(LAST_TIME, currentTimeMillis);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void sendNotificationTemp() {

    }

    private void sendBatteryOptimize() {
    }

    private void initConfig() {

    }

    private void setConfig() {

    }

    private void getConfig() {

    }

    /**
     * Only clears the flag; the running loop exits after its current pass, within about 500 ms,
     * and its thread is not interrupted.
     */
    public static void stopApplockService() {
        lockLoopRunning = false;
    }

    public static void startApplockService() {
        L.d("startApplock", "startApplockService");
        lockLoopRunning = true;
        // Each thread keeps its own round and loops only while that round is still the latest.
        final int round = ++lockLoopRound;

        new Thread(new Runnable() {
            @Override
            public void run() {

                // TAG is a string constant, so all lock threads share one monitor: a second start
                // ends the running loop and waits for it to exit, and only one loop runs at a time.
                synchronized (TAG) {
                    L.d("startApplock", "Thread");
                    String topApp;
                    // The ActivityManager and lock manager are built once per thread from
                    // mControlService, so the service must exist when the thread starts.
                    ActivityManager am = (ActivityManager) mControlService.getSystemService(Context.ACTIVITY_SERVICE);
                    CommLockInfoManager mLockInfoManager = new CommLockInfoManager(mControlService);
                    while (lockLoopRunning && round == lockLoopRound) {
                        L.d("startApplock", "while");
                        //返回屏幕上的最顶层app的包名
                        topApp = getLauncherTopApp(mControlService, am);
                        // Read on every pass, so turning app lock off stops locking without ending
                        // the loop.
                        boolean app_lock_state = PreferenceUtils.getInstance().getBooleanParam("app_lock_state");
                        L.d("startApplock", app_lock_state + "lll" + !inWhiteList(topApp)+"cccc" + !TextUtils.isEmpty(topApp));
                        if (app_lock_state && !inWhiteList(topApp) && !TextUtils.isEmpty(topApp)) {
                            boolean autoLockTime = PreferenceUtils.getInstance().getBooleanParam("lock_auto_screen_time", false);
                            boolean autoLockScreen = PreferenceUtils.getInstance().getBooleanParam("lock_auto_screen", false);
                            // Only read here; this loop never writes it.
                            String lastPackageName = PreferenceUtils.getInstance().getStringParam("last_load_package_name", "");
                            L.d("savePkgName", lastPackageName);
                            // Four blocks cover the combinations of the two flags. The two with
                            // autoLockTime set relock only after lock_apart_milliseconds have
                            // passed since lock_curr_milliseconds; example: curr 10,000, apart
                            // 60,000 and now 50,000 give 40,000, so no relock. The other two
                            // relock at once.
                            if (autoLockTime && !autoLockScreen) {
                                long currMill = PreferenceUtils.getInstance().getLongParam("lock_curr_milliseconds", 0L);
                                long apartMill = PreferenceUtils.getInstance().getLongParam("lock_apart_milliseconds", 0L);
                                if (!TextUtils.isEmpty(lastPackageName) && !TextUtils.isEmpty(topApp)) {
                                    if (!lastPackageName.equals(topApp)) {
                                        // Leaving lastPackageName for the home screen locks lastPackageName
                                        // again unless it is marked unlocked. Any package whose
                                        // name contains "launcher" counts as home.
                                        if (getHomes().contains(topApp) || topApp.contains("launcher")) {
                                            if (!mLockInfoManager.isSetUnLock(lastPackageName)) {
                                                if (System.currentTimeMillis() - currMill > apartMill) {
                                                    L.d("mLockInfoManagereeeee", "111");
                                                    mLockInfoManager.lockCommApplication(lastPackageName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (autoLockTime && autoLockScreen) {
                                long currMill = PreferenceUtils.getInstance().getLongParam("lock_curr_milliseconds", 0L);
                                long apartMill = PreferenceUtils.getInstance().getLongParam("lock_apart_milliseconds", 0L);
                                if (!TextUtils.isEmpty(lastPackageName) && !TextUtils.isEmpty(topApp)) {
                                    if (!lastPackageName.equals(topApp)) {
                                        if (getHomes().contains(topApp) || topApp.contains("launcher")) {
                                            if (!mLockInfoManager.isSetUnLock(lastPackageName)) {
                                                if (System.currentTimeMillis() - currMill > apartMill) {
                                                    mLockInfoManager.lockCommApplication(lastPackageName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (!autoLockTime && autoLockScreen) {

                                if (!TextUtils.isEmpty(lastPackageName) && !TextUtils.isEmpty(topApp)) {
                                    if (!lastPackageName.equals(topApp)) {
                                        if (getHomes().contains(topApp) || topApp.contains("launcher")){
                                            if (!mLockInfoManager.isSetUnLock(lastPackageName)) {
                                                mLockInfoManager.lockCommApplication(lastPackageName);
                                            }
                                        }
                                    }
                                }
                            }
                            if (!autoLockTime && !autoLockScreen) {
                                if (!TextUtils.isEmpty(lastPackageName) && !TextUtils.isEmpty(topApp)) {
                                    if (!lastPackageName.equals(topApp)) {
                                        if (getHomes().contains(topApp) || topApp.contains("launcher")){
                                            if (!mLockInfoManager.isSetUnLock(lastPackageName)) {
                                                mLockInfoManager.lockCommApplication(lastPackageName);
                                            }
                                        }
                                    }
                                }
                            }
                            // Checked on every pass once the relock blocks are done, so the unlock
                            // screen opens while a locked app is on top.
                            if (mLockInfoManager.isLockedPackageName(topApp)) {
                                passwordLock(topApp);
                            }
                        }
                        try {
                            // The 500 ms poll sets both how quickly locks react and how quickly a
                            // stop takes effect.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
        }).start();
    }

    //判断前台应用程序的包名
    public static String getLauncherTopApp(Context context, ActivityManager activityManager) {

        // Below API 21 the top task is read directly; newer versions use usage events.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //对于 Android 5.0 以下版本，以上的方法是可行的
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
            if (null != runningTaskInfo && !runningTaskInfo.isEmpty()) {
                return runningTaskInfo.get(0).topActivity.getPackageName();
            }
        } else {
            try {
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                long endTime = System.currentTimeMillis();
                // The window is the last 10,000 ms and the latest MOVE_TO_FOREGROUND event wins.
                // An app that came forward earlier than that yields "", and the lock loop then
                // skips its checks for that pass.
                long beginTime = endTime - 10000;
                String packageName = "";
                UsageEvents.Event event = new UsageEvents.Event();
                UsageEvents usageEvents = mUsageStatsManager.queryEvents(beginTime, endTime);
                while (usageEvents.hasNextEvent()) {
                    usageEvents.getNextEvent(event);
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        packageName = event.getPackageName();
                    }
                }
                if (!TextUtils.isEmpty(packageName)) return packageName;
            } catch (Exception e) {
                // If querying usage events throws, it falls back to the running-task list.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
                if (null != runningTaskInfo && !runningTaskInfo.isEmpty()) {
                    String topActivityPkgName = runningTaskInfo.get(0).topActivity.getPackageName();
                    if (!TextUtils.isEmpty(topActivityPkgName)) return topActivityPkgName;
                }
            }
        }
        // Returns "" when nothing is found, never null from this point.
        return "";
    }

    /**
     * Home activities are looked up again on every call, with no caching; each lock pass can call
     * this up to four times.
     */
    private static List<String> getHomes() {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = mControlService.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    private static boolean inWhiteList(String topApp) {
        // Apps with these two names are never locked, so topApp must not be null here.
        return topApp.equals("com.lorvono.applock") || topApp.equals("com.android.settings");
    }

    private static void passwordLock(String packageName) {
        Intent intent = new Intent(mControlService, GestureUnlockActivity.class);
        intent.putExtra("lock_package_name", packageName);
        intent.putExtra("lock_from", "lock_from_finish");
        // NEW_TASK is required because the activity is started from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mControlService.startActivity(intent);
    }
}
