package com.lorvono;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Process;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.multidex.MultiDex;

import com.Alog;
import com.base.log.JMData;
import com.bumptech.glide.Glide;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.cc.wififast.R;
import com.lorvono.MobrainSDK.config.TTAdManagerHolder;
import com.lorvono.ad_kuaishou.VideokuaishouManager;
import com.lorvono.applock.module.lock.GestureUnlockActivity;
import com.lorvono.base.BaseActivity;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.main_new.MainActivity_Tab;
import com.lorvono.service.ControlService;
import com.lorvono.utils.AppUtil;
import com.lorvono.utils.L;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.wifi_new.activity.NetworkSpeedActivity;
import com.lorvono.wifi_new.utils.SPUtils;
import com.lorvono.wifi_new.utils.datalog.DataLogHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.beldezo.activity.LockViewActivity;
import com.beldezo.activity.SplashActivity;
import com.beldezo.service.LockerService;
import com.beldezo.service.TraceService;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.z.a.ad.AdManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CustomApplication extends Application {
    private static final String TAG = "CustomApplication";
    /**
     * 10秒
     */
    public static final long SECOND_10 = 10 * 1000;
    /**
     * 20秒
     */
    public static final long SECOND_20 = 20 * 1000;
    /**
     * 1分钟
     */
    public static final long MINUTE_1 = 1*60 * 1000;
    /**
     * 2分钟
     */
    public static final long MINUTE_2 = 2*60 * 1000;
    /**
     * 5分钟
     */
    public static final long MINUTE_5 = 5*60 * 1000;

    /**
     * 20分钟
     */
    public static final long MINUTE_20 = 20*60 * 1000;

    private static CustomApplication sInstance;
    public static Context context;
    public static Application application;//用于获取Applicaion层实例
    private static WeakReference<CustomApplication> mCustomApplication;
    /**
     * Null until onCreate creates it, so doForCreate, doForFinish and clearAllActivity must not be
     * called earlier.
     */
    private static List<BaseActivity> activityList;

    public static final String Juliang_AppId = "YOUR_JULIANG_APP_ID";
    public static final String Juliang_Channel = "test_channel";

    private int[] timesArray = {6, 12, 5, 5, 4};
    private long[] delayTimesArray = {SECOND_10, SECOND_20, MINUTE_1,MINUTE_2,MINUTE_5,MINUTE_20};
    private String[] durationArray = {"10","20","60","120","300","1200"};

    private int times = 0;
    /**
     * Created during Application construction, so it is bound to the main thread's Looper.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        SplashActivity.setMainActivityClass(MainActivity_Tab.class);


        //优先初始化广告
        AdManager.onAppInit(this,"YOUR_AD_APP_ID","YOUR_SECOND_AD_APP_ID", false, false);

        AdManager.initBackgroundCallBack(this);

        mCustomApplication = new WeakReference<>(this);
        LockerService.startService(this);
        ControlService.start(this);

        // 守护服务，定时唤醒自身
        DaemonEnv.initialize(this, TraceService.class, 360000);
        // The interval passed above is 360000 ms, six minutes; the stop flag is cleared before the
        // service is started.
        TraceService.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceService.class);
        VideokuaishouManager.Companion.getInstance().initKSSDK(this);

        Fresco.initialize(this);
        // getApplication() returns sInstance, which attachBaseContext has already set because it
        // always runs before onCreate.
        Context context = getApplication().getApplicationContext();
        //数据库
        LitePal.initialize(context);
        //组件数据存储初始化
        activityList = new ArrayList<>();
        //初始化国家信息
        AppUtil.setCountry(context);
        //记录第一次启动时间
        long installationTime = PreferenceUtils.getInstance().getLongParam("installation_time", 0L);
        // A stored 0 means never recorded, so the first launch time is written once and never
        // overwritten.
        if (installationTime == 0) {
            PreferenceUtils.getInstance().saveParam("installation_time", System.currentTimeMillis());
        }

        SplashActivity.setAppIconResId(R.drawable.ioc_launcher);
        SplashActivity.setAppName(getResources().getString(R.string.cleaner_app_name));
        setLockViewListener();

        // First tick after 1 s; the runnable then re-posts itself every 2 s for the life of the
        // process.
        mHandler.postDelayed(runnable, 1000);

        //初始化线上日志相关配置
        DataLogHelper.getInstance().init(this);
        // The flag defaults to true and is cleared before logging, so APP_LAUNCH is sent at most
        // once per install even if logging throws.
        if (SPUtils.getBoolean(this, SPUtils.JULIANG_IS_FIRST_INSTALL_KEY, true)) {
            SPUtils.putBoolean(this, SPUtils.JULIANG_IS_FIRST_INSTALL_KEY, false);
            DataLogHelper.getInstance().logBasicEvent("APP_LAUNCH");
        }

        //初始化巨量引擎
        initJuliangSDK();
        // Runs after the log and Juliang SDK setup, as the last step of onCreate.
        TTAdManagerHolder.init(this);//初始化pangle广告
    }

    /**
     * 初始化巨量引擎
     */
    private void initJuliangSDK() {
        InitConfig config = new InitConfig(Juliang_AppId, Juliang_Channel);
        config.setUriConfig(0); // 数据上报部署点域名配置
        config.setLogger((s, throwable) -> {
            Log.d("initJuliangSDK", s, throwable);
        });
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(this, config);
    }

    private void onlineTimeReport(int i){
        if (i >= timesArray.length) {
            onlineTimeReport(delayTimesArray[delayTimesArray.length - 1], durationArray[durationArray.length - 1]);
            return;
        }
        times = 0;
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                times++;
                if (times > timesArray[i]) {
                    onlineTimeReport(i+1);
                } else {
                    DataLogHelper.getInstance().logBasicEvent("online_time", "duration", durationArray[i]);
                }
            }
        }, delayTimesArray[i]);
    }

    private void onlineTimeReport(long delay, String paramsValue){
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                DataLogHelper.getInstance().logBasicEvent("online_time", "duration", paramsValue);
            }
        }, delay);
    }

    private Context getThisContext() {
        return getApplication().getApplicationContext();
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Log.i("wifi清理", sdf.format(System.currentTimeMillis()));
            mHandler.postDelayed(this, 2000);
        }
    };

    /**
     * SimpleDateFormat is not thread-safe; it is used only from the runnable on mHandler's thread.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private void restartApp(){
        Intent intent = new Intent();
        intent.setClassName(getThisContext().getPackageName(), "com.lorvono.main_new.MainActivity_Tab");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getThisContext().startActivity(intent);
        Process.killProcess(Process.myPid());    //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
    }

    /**
     * 当主线程的代码块中，没有捕获任何异常的时候调用 , 也就是当主线程的消息循环(Looper)内，
     * 捕获到异常的时候调用。
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        @Override public void uncaughtException(Thread thread, Throwable throwable) {
            restartApp(); //发生崩溃异常时,重启应用
        }
    };

    /**
     * Same as getApplication(): null until attachBaseContext runs.
     */
    public static Application getInstance() { return sInstance;}

    public static Application getApplication() { return sInstance;}

    //读取assets消息
    private String getConfigJSON(final Context context) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open("json.txt"));
            int count;
            byte[] buf = new byte[1 << 12];
            while ((count = bis.read(buf)) > 0) {
                out.write(buf, 0, count);
            }
        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } finally {
            closeQuietly(bis);
        }
        return out.toString();
    }
    private void closeQuietly(final Closeable c) {
        if (c == null) { return; }
        try {
            c.close();
        } catch (final IOException ignored) { }
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit from the manifest flags; any exception yields false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) { }
        return false;
    }

    /**
     * Returns the Base64 SHA-1 of the last signing certificate, or null on any failure.
     */
    public static String printKeyHash(Context context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();
            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            L.e("Package Name=", context.getApplicationContext().getPackageName());
            for (Signature signature : packageInfo.signatures) {
                // "SHA" resolves to SHA-1 in the standard JCA providers.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT appends a line break to the result.
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                L.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            L.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            L.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            L.e("Exception", e.toString());
        }
        return key;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set first: getApplication() and getInstance() return sInstance, so the application
        // assignment below depends on this one and gets null if the order is swapped.
        sInstance = this;
        // Must run before any class from a secondary dex is loaded, so it comes before everything
        // in onCreate.
        MultiDex.install(base);
        application = this.getApplication();
        context = this;
    }

    /**
     * Typed variant of getInstance(); null before attachBaseContext.
     */
    public static CustomApplication getInstanceThis() { return sInstance;}

    /**
     * ArrayList keeps duplicates, so registering the same activity twice tracks it twice.
     */
    public void doForCreate(BaseActivity baseAct) {
        activityList.add(baseAct);
    }

    public void doForFinish(BaseActivity baseAct) {
        // Removes only the first matching entry; an unknown activity is ignored.
        activityList.remove(baseAct);
    }

    //清除所有组件
    public void clearAllActivity(){
        try {

            for (BaseActivity activity : activityList) {
                if (activity!=null){
                    // GestureUnlockActivity instances are kept open, but the clear below still
                    // drops them from tracking.
                    if (!clearAllWhiteList(activity)){
                        activity.clear();
                    }
                }
            }

            // Empties the list even for whitelisted activities; they must call doForCreate again
            // to be tracked.
            activityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whitelist for clearAllActivity; only GestureUnlockActivity is spared.
     */
    private boolean clearAllWhiteList(BaseActivity baseActivity){
        return baseActivity instanceof GestureUnlockActivity;

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the system low-memory signal so Glide can drop its caches.
        Glide.with(getThisContext()).onLowMemory();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Lets Glide trim its memory to match the given level.
        Glide.with(getThisContext()).onTrimMemory(level);
    }
    private interface LogEndCallback {
        void logEnd();
    }

    private void setLockViewListener(){
        try {
            LockViewActivity.pro_memory_use_click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {

                        JMData.onEvent("lockScreenViewBoostClick");
                        Intent intent=new Intent(LockViewActivity.mweak.get(), PhoneAccelerateActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from the Application context; the activity from mweak is only
                        // the Intent's package context.
                        startActivity(intent);
                    }
                    catch (Exception ex)
                    {
                        Alog.i("djtest","pro_memory_use_click--error");
                    }
                }
            };

            LockViewActivity.pro_battery_info_click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {

                        JMData.onEvent("lockScreenViewCleanClick");
                        Intent intent=new Intent(LockViewActivity.mweak.get(), WasteRemovalActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    catch (Exception ex)
                    {
                        Alog.i("djtest","pro_battery_info_click--error");
                    }
                }
            };
            LockViewActivity.pro_cup_temperature_click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged outside the try, so this event is sent even when the launch fails;
                    // the other two log only inside it.
                    JMData.onEvent("lockScreenViewCpuClick");
                    try
                    {
                        Intent intent=new Intent(LockViewActivity.mweak.get(), CPUFreezeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    catch (Exception ex)
                    {

                        Alog.i("djtest","pro_cup_temperature_click--error");
                    }
                }
            };

            //adbox的
            AdManager.mainActivityClazz = MainActivity_Tab.class;
            AdManager.phoneAccelerateActivityClazz = PhoneAccelerateActivity.class;
            AdManager.wasteRemovalActivityClazz = WasteRemovalActivity.class;
            AdManager.cpuFreezeActivityClazz =  CPUFreezeActivity.class;
            AdManager.networkSpeedActivityClazz = NetworkSpeedActivity.class;
        }
        catch (Exception ex)
        {
            Alog.i("djtest","setLockViewListener--error");
        }
    }
}
