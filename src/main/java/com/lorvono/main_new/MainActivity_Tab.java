/*
 * Hosts the app's main screen: a three-page ViewPager (video, Wi-Fi home, news) with a bottom tab
 * bar, plus first-run, analytics, ad and permission-prompt logic run from lifecycle callbacks.
 * onCreate sets the layout, then builds views and the pager through confirmPrivacyAndGoOn;
 * onResume decides whether to show the accessibility prompt or the hint dialog. Persistent flags
 * in PreferenceUtils and PreferencesUtil carry state across launches. IS_FIRST_START stays true
 * until onDestroy clears it, and several first-run branches key off it.
 */
package com.lorvono.main_new;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Alog;
import com.acc.AccBatteryUtil;
import com.acc.AccHelper;
import com.base.log.JMData;
import com.base.util.io.PreferencesUtil;
import com.bytedance.applog.AppLog;
import com.cc.wififast.R;
import com.lorvono.ad_baidu.NewBaiduFragment;
import com.lorvono.ad_baidu.VideoBaiduFragment;
import com.lorvono.ad_kuaishou.VideokuaishouManager;
import com.lorvono.dialog.BaseDialogFragment;
import com.lorvono.dialog.CleanDialog;
import com.lorvono.dialog.SelfDialog;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.main_new.fragment.MainFragmentAdapter;
import com.lorvono.notification.NotificationCleanerActivity;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.utils.accessibility.AccessibilityUtils;
import com.lorvono.wifi_new.WifiHomeFragment;
import com.lorvono.wifi_new.utils.StatusBarUtils;
import com.lorvono.wifi_new.utils.datalog.DataLogHelper;
import com.beldezo.activity.QuitActivity;
import com.beldezo.service.LockerService;
import com.wgutils.WallpaperUtil;
import com.z.a.ad.AdManager;

import java.lang.reflect.Method;

public class MainActivity_Tab extends FragmentActivity {

    private ViewPager vp_main;
    private ImageView iv_news, iv_home, iv_vedio;
    private TextView tv_news, tv_home, tv_vedio;
    private MainFragmentAdapter adapter;
    private NewBaiduFragment newBaiduFragment;
    private VideoBaiduFragment videoBaiduFragment;
    private WifiHomeFragment wifiHomeFragment;
    public static final int FromFinishView = -1;
    public static final int FromMainView = 1;
    private boolean hasFinishAcc=false;
    public static MainActivity_Tab instance = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Logs the screen view before any other setup, so it is recorded even if a later step
        // throws.
        DataLogHelper.getInstance().logBasicEvent("show_ui_view", "view_id", MainActivity_Tab.class.getSimpleName());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AdManager.onCreate(this);
        AdManager.initFaLaunch(this);
        PreferenceUtils.getInstance().saveParam("red_point_twice", true);
        setContentView(R.layout.activity_main_tab);
        // Must follow setContentView, because initView inside it looks up views from that layout.
        confirmPrivacyAndGoOn(true);
        LockerService.needOpen = false;
        LockerService.realHadOpen = false;
        StatusBarUtils.setImmersiveStatusBar(this);
        judgeBuried(getIntent());



        // The first-launch timestamp is written only while the "havefirsttime" flag is unset.
        if (!PreferenceUtils.getInstance().getBooleanParam("havefirsttime")){
            PreferenceUtils.getInstance().saveParam("firsttime",System.currentTimeMillis());
        }

        int showTimes= PreferenceUtils.getInstance().getIntParam("ShowTimes");
        Alog.i("onCreate","主页面showTime>>>>>>>>>"+showTimes);
        boolean isFirstStart=PreferenceUtils.getInstance().getBooleanParam(AdManager.IS_FIRST_START,true);
        Alog.i("onCreate","isFirstStart>>>>>"+isFirstStart);
        // The cleanup screen opens only when both the first-start flag is still true and the
        // stored show count is below 1, e.g. a fresh install with ShowTimes 0.
        if (isFirstStart&&showTimes<1){
            Intent intent=new Intent(MainActivity_Tab.this, WasteRemovalActivity.class);
            startActivity(intent);
        }


    }




    /**
     * On KitKat (API 19) and later it uses IMMERSIVE_STICKY, which first appears in that release;
     * older versions fall back to LOW_PROFILE with the same layout and hide flags.
     */
    public static void hideBottomUI(View view) {
        view.setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * Reads the app-op with code 10021 for this app's uid through the hidden checkOpNoThrow(int,
     * int, String) via reflection. It returns true only when the mode is MODE_ALLOWED.
     */
    public static boolean canBackgroundStart(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = ops.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Integer result = (Integer) method.invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e(TAG, "not support", e);
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Both utilities get the same request code, result and data unchanged.
        WallpaperUtil.onActivityResult(requestCode, result, data);
        AccBatteryUtil.onActivityResult(requestCode, result, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataLogHelper.getInstance().onResume();
        AppLog.onResume(this);
        JMData.onEvent("mainViewArrive");
        // Both counters default to 0 when never stored.
        long bootResultShowTimes = PreferencesUtil.getLong(this, "BootResultShowTimes", 0);
        long launchTimes = PreferencesUtil.getLong(this, "LAUNCH_TIME", 0);
        boolean firstBackSent = PreferencesUtil.getBoolean(this, "HAVE_SEND_mainViewArrive", false);
        // Sends mainViewFirstBack once, only when both counters are exactly 1, then records a flag
        // so later resumes skip it.
        if (bootResultShowTimes == 1 && launchTimes == 1 && firstBackSent == false) {
            JMData.onEvent("mainViewFirstBack");
            PreferencesUtil.putBoolean(this, "HAVE_SEND_mainViewArrive", true);
        }
        AdManager.onResume(this);
        boolean HAVE_SHOW_ACC_DIALOG = PreferencesUtil.getBoolean(this, "HAVE_SHOW_ACC_DIALOG");
        // The accessibility prompt is allowed only if it has never been shown, since huaweiAcc
        // sets this flag when it shows the dialog.
        boolean accShow = !HAVE_SHOW_ACC_DIALOG;
        // With boot result shown at least once: if the wallpaper is in use, the prompt check runs
        // now. Otherwise the first such resume only records the wallpaper flag, and the check runs
        // on later resumes.
        if (bootResultShowTimes >= 1) {
            boolean HAVE_SHOW_WALLPAPER_DIALOG = PreferencesUtil.getBoolean(this, "HAVE_SHOW_WALLPAPER_DIALOG", false);
            if (WallpaperUtil.wallpaperIsUsed(this)) {
                huaweiAcc(accShow, bootResultShowTimes);
            } else {
                if (HAVE_SHOW_WALLPAPER_DIALOG == false) {
                    PreferencesUtil.putBoolean(this, "HAVE_SHOW_WALLPAPER_DIALOG", true);
                } else {
                    huaweiAcc(accShow, bootResultShowTimes);
                }
            }
        } else {
            // Here bootResultShowTimes is 0, so huaweiAcc's own check on bootResultShowTimes >= 1
            // fails and nothing is shown.
            huaweiAcc(accShow, bootResultShowTimes);
        }

        int showTime= PreferenceUtils.getInstance().getIntParam("ShowTimes");
        boolean isFirstStart=PreferenceUtils.getInstance().getBooleanParam(AdManager.IS_FIRST_START,true);
        // Once onDestroy has cleared IS_FIRST_START, each resume logs NewMainViewArrive. On the
        // first run, the hint dialog is shown instead, at most once, guarded by hadShowHintDialog.
        if (!isFirstStart){
            JMData.onEvent("NewMainViewArrive");
        }else {
            if (!PreferenceUtils.getInstance().getBooleanParam("hadShowHintDialog",false)){
                WallpaperUtil.showHintDialog(MainActivity_Tab.this);
                PreferenceUtils.getInstance().saveParam("hadShowHintDialog",true);
            }
        }


    }

    /**
     * Shows the cleanup/accessibility dialog only on Huawei devices, only if it was never shown,
     * only after the boot result was shown, and only while this app's accessibility setting is
     * off.
     */
    private void huaweiAcc(boolean accShow, long bootResultShowTimes) {
        if (AccHelper.isHuaWei() && accShow && bootResultShowTimes >= 1 && !AccessibilityUtils.isAccessibilitySettingsOn(getApplicationContext())) {
            final CleanDialog cleanDialog = new CleanDialog();
            // The flag is saved before showing, so the next onResume computes accShow false and
            // never re-shows the dialog.
            PreferencesUtil.putBoolean(this, "HAVE_SHOW_ACC_DIALOG", true);
            cleanDialog.show(getSupportFragmentManager(), "");
            hasFinishAcc=true;
            cleanDialog.setDismissListener(new BaseDialogFragment.DisMissListener() {
                @Override
                public void closeSthing() {
                    Log.i("djtest", "closeSthing");
                }
            });
            // On confirm, the dialog closes, a finish callback is installed, and then the
            // accessibility setup starts. The callback must be set before checkAndOpenAcc so it is
            // in place when that flow finishes.
            cleanDialog.setDealListener(new BaseDialogFragment.DealListener() {
                @Override
                public void deal() {
                    if (cleanDialog != null) {
                        cleanDialog.dismiss();

                        AccHelper.mAccFinnishListener = new AccHelper.AccFinnishListener() {
                            @Override
                            public void finish() {
                                // Relaunches this app from its own launch intent with
                                // start=phoneClean. setPackage(null) drops any package restriction
                                // that was on the returned intent.
                                final String mPackageName = MainActivity_Tab.this.getPackageName();
                                PackageManager packageManager = MainActivity_Tab.this.getPackageManager();
                                Intent listIntent = packageManager.getLaunchIntentForPackage(mPackageName);
                                listIntent.setPackage(null);
                                listIntent.putExtra("start", "phoneClean");
                                hasFinishAcc = true;

                                MainActivity_Tab.this.startActivity(listIntent);
                            }
                        };
                        AccHelper.checkAndOpenAcc(MainActivity_Tab.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DataLogHelper.getInstance().onPause();
        AppLog.onPause(this);
    }

    /**
     * After the default back handling, the quit screen is started and the task moved to the
     * background. The locker flags are then reset, as in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QuitActivity.start(this);
        moveTaskToBack(true);
        LockerService.needOpen = false;
        LockerService.realHadOpen = false;
    }

    /**
     * Builds the views and pager, then forwards a "notification_clean" start request to the
     * notification cleaner. The confirm argument does not change what runs. Calling it again
     * rebuilds the adapter and fragments.
     */
    private void confirmPrivacyAndGoOn(boolean confirm) {
        initView();
        setData();
        try {
            Intent
                    intent = getIntent();
            if (intent != null && "notification_clean".equals(intent.getStringExtra("start"))) {
                Intent
                        toCleanInt = new Intent(getApplicationContext(), NotificationCleanerActivity.class);
                startActivity(toCleanInt);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Shows the agreement dialog only until the user has chosen once. Either button saves that a
     * choice was made and what it was, then continues with that result. Later calls skip the
     * dialog and reuse the stored result.
     */
    private void showPrivacy(final Activity activity) {
        if(!PreferenceUtils.getInstance().getBooleanParam("user_have_confirm_privacy",false)){
            final SelfDialog selfDialog=new SelfDialog(activity);
            selfDialog.setTitle("服务协议和隐私政策");
            selfDialog.setSpannableString(getClickableSpan(activity));
            selfDialog.setYesOnclickListener("同意", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    PreferenceUtils.getInstance().saveParam("user_have_confirm_privacy",true);
                    PreferenceUtils.getInstance().saveParam("user_have_confirm_privacy_result",true);
                    confirmPrivacyAndGoOn(true);
                    selfDialog.dismiss();
                }
            });
            selfDialog.setNoOnclickListener("不同意", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    PreferenceUtils.getInstance().saveParam("user_have_confirm_privacy",true);
                    PreferenceUtils.getInstance().saveParam("user_have_confirm_privacy_result",false);
                    confirmPrivacyAndGoOn(false);
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
            // The dim level and dim flag are applied to the dialog window after show().
            WindowManager.LayoutParams layoutParams = selfDialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.8f;
            selfDialog.getWindow().setAttributes(layoutParams);
            selfDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            boolean res= PreferenceUtils.getInstance().getBooleanParam("user_have_confirm_privacy_result",false);
            confirmPrivacyAndGoOn(res);
        }
    }


    /**
     * The clickable ranges 78–84 and 85–91 are fixed character offsets into the literal below.
     * Editing the text without updating them moves the links. Each range gets an underline, a
     * click that opens PrivacyActivity with mode 1 or 2, and blue text.
     */
    private SpannableString getClickableSpan(final Context context) {
        SpannableString spannableString = new SpannableString("请你务必审慎阅读、充分理解用户协议和隐私政策个条款，包括但不限于用户注意事项、用户行为规范以及为了向你提供服务而收集、使用、存储你个人信息的情况等。你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        spannableString.setSpan(new UnderlineSpan(), 78, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(context, 1);
            }
        }, 78, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),  78, 84, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 85, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(context, 2);
            }
        }, 85, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),  85, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initView() {
        vp_main = findViewById(R.id.vp_main);
        // This limit is overridden to 2 in setData, which runs right after.
        vp_main.setOffscreenPageLimit(1);
        iv_home = findViewById(R.id.iv_home);
        iv_news = findViewById(R.id.iv_news);
        iv_vedio = findViewById(R.id.iv_vedio);
        tv_home = findViewById(R.id.tv_home);
        tv_news = findViewById(R.id.tv_news);
        tv_vedio = findViewById(R.id.tv_vedio);
        //首页
        findViewById(R.id.mr_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_main.setCurrentItem(1);
                changeTab(1);
                DataLogHelper.getInstance().logBasicEvent("click_module", "module_id", "wifi_home");
            }
        });
        //资讯
        findViewById(R.id.mr_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_main.setCurrentItem(2);
                changeTab(2);
                DataLogHelper.getInstance().logBasicEvent("click_module", "module_id", "new_baidu");
            }
        });
        //视频
        findViewById(R.id.mr_vedio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_main.setCurrentItem(0);
                changeTab(0);
                DataLogHelper.getInstance().logBasicEvent("click_module", "module_id", "video_baidu");
            }
        });
    }

    /**
     * Highlights the tab for the given page index with the active icon and color #6269D5, and
     * greys the other two with #999999. Positions outside 0–2 change nothing.
     */
    private void changeTab(int position) {
        switch (position) {
            //视频
            case 0:
                iv_home.setImageResource(R.drawable.itab_dis);
                iv_news.setImageResource(R.drawable.tab_zixun_dis);
                iv_vedio.setImageResource(R.drawable.tab_shipin);
                tv_home.setTextColor(Color.parseColor("#999999"));
                tv_news.setTextColor(Color.parseColor("#999999"));
                tv_vedio.setTextColor(Color.parseColor("#6269D5"));
                break;
            //主页
            case 1:
                iv_home.setImageResource(R.drawable.itab_wifi);
                iv_news.setImageResource(R.drawable.tab_zixun_dis);
                iv_vedio.setImageResource(R.drawable.tab_shipin_dis);
                tv_home.setTextColor(Color.parseColor("#6269D5"));
                tv_news.setTextColor(Color.parseColor("#999999"));
                tv_vedio.setTextColor(Color.parseColor("#999999"));
                break;
            //资讯
            case 2:
                iv_home.setImageResource(R.drawable.itab_dis);
                iv_news.setImageResource(R.drawable.tab_zixun);
                iv_vedio.setImageResource(R.drawable.tab_shipin_dis);
                tv_home.setTextColor(Color.parseColor("#999999"));
                tv_news.setTextColor(Color.parseColor("#6269D5"));
                tv_vedio.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }


    private void setData() {
        // Page order is fixed by the addFragment calls: 0 is the Kuaishou video fragment, 1 is
        // Wi-Fi home, 2 is news. The tab listeners and changeTab depend on this order.
        adapter = new MainFragmentAdapter(getSupportFragmentManager());
        wifiHomeFragment = new WifiHomeFragment();
        newBaiduFragment = new NewBaiduFragment();
        videoBaiduFragment = new VideoBaiduFragment();
        adapter.addFragment(VideokuaishouManager.Companion.getInstance().getKsVideoFragment());
        adapter.addFragment(wifiHomeFragment);
        adapter.addFragment(newBaiduFragment);
        vp_main.setAdapter(adapter);
        vp_main.setOffscreenPageLimit(2);
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    changeTab(0);
                } else if (position == 1) {
                    changeTab(1);
                } else {
                    JMData.onEvent("userViewArrive");
                    changeTab(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before this call, so moving from page 0 to 1 fires
        // onPageSelected(1) and the home tab gets highlighted. The start page is Wi-Fi home.
        vp_main.setCurrentItem(1);
        DataLogHelper.getInstance().logBasicEvent("click_module", "module_id", "wifi_home");
    }


    public static String TAG = "MainActivity_Tab";

    /**
     * Logs a notification-bar click when the launching intent carries lsz_notify=true. Null
     * intents and a missing extra are ignored.
     */
    private void judgeBuried(Intent intent) {
        if (intent != null && intent.getBooleanExtra("lsz_notify", false)) {
            JMData.onEvent("notiBarHomeClick");
            DataLogHelper.getInstance().logBasicEvent("click_notification");
        }
    }


    /**
     * Handles re-delivery while the activity already exists. It repeats the notification_clean
     * forwarding and the click logging, then returns the pager to Wi-Fi home. Errors are
     * swallowed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (intent != null && "notification_clean".equals(intent.getStringExtra("start"))) {
                Intent
                        toCleanInt = new Intent(getApplicationContext(), NotificationCleanerActivity.class);
                startActivity(toCleanInt);
            }
            judgeBuried(intent);
            vp_main.setCurrentItem(1);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("djtest","MainActivity_onDestroy");
        AdManager.onDestroy(this);
        // Clearing IS_FIRST_START here means the next onCreate skips the cleanup screen and
        // onResume logs NewMainViewArrive instead of showing the hint dialog.
        PreferenceUtils.getInstance().saveParam(AdManager.IS_FIRST_START,false);

    }
}
