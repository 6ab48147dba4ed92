package com.beldezo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Alog;
import com.base.util.io.PreferencesUtil;
import com.cc.wififast.R;
import com.lorvono.MobrainSDK.FullScreenVideoAdManager;
import com.lorvono.MobrainSDK.SplashAdManager;
import com.lorvono.permission.PermissionManager;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.wifi_new.utils.datalog.DataLogHelper;
import com.lorvono.wifi_new.view.PrivateAgreementDialog;
import com.beldezo.util.WeakHandler;
import com.z.a.ad.AdManager;
import com.z.a.ad.AdUnit;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity implements WeakHandler.IHandler {

  private static String TAG = "SplashActivity";

  private final WeakHandler mHandler = new WeakHandler(this);

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    PermissionManager.onActivityResult(SplashActivity.this, requestCode, resultCode, data);
  }

  // 相关属性设置
  private static int appIconResId;
  private static String appName;



  private TextView skipView;

  private TextView splashAppView;

  private TextView copyRightView;

  private static final int MSG_GO_MAIN = 1;
  private static final int AD_TIME_OUT = 3000; //三秒

  static Class MainActivityClass;

  //动画控件
  private TextView splashTitleView;
  private ImageView splashIconView;
  private TranslateAnimation anim1;
  private TranslateAnimation anim2;
  private TranslateAnimation anim3;
  private TranslateAnimation anim4;
  private FrameLayout mSplashContainer;

  private AdUnit mAdunit;
  private boolean mForceGoMain;
  private boolean mHasLoaded;

  private boolean loadAdOnly = true;
  private long fetchSplashADTime = 0;
  private int minSplashTimeWhenNoAD = 2000;
  private Handler handler =new Handler(Looper.getMainLooper());
  public static void setAppIconResId(int appIconResId) {
    SplashActivity.appIconResId = appIconResId;
  }

  public static void setAppName(String appName) {
    SplashActivity.appName = appName;
  }

  private void initAnim(){
    anim1 = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.splash_translate);
    anim1.setDuration(500);
    splashIconView.startAnimation(anim1);

    anim2 = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.splash_translate);
    anim2.setDuration(550);
    splashAppView.startAnimation(anim2);


    anim3 = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.splash_translate);
    anim3.setDuration(600);
    splashTitleView.startAnimation(anim3);


    anim4 = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.splash_translate);
    anim4.setDuration(750);
    copyRightView.startAnimation(anim4);
    anim4.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        boolean isFirstStart = PreferenceUtils.getInstance().getBooleanParam(AdManager.IS_FIRST_START, true);
        if(isFirstStart){
          PrivateAgreementDialog.handleFirstEnterApp(SplashActivity.this);
          PrivateAgreementDialog.setOnClickMethodListener(new PrivateAgreementDialog.OnClickMethodListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
              goToMainActivity();
              PreferenceUtils.getInstance().saveParam(AdManager.IS_FIRST_START,false);
            }
          });
        }else {
          SplashAdManager.Companion.loadSplashAd(SplashActivity.this,mSplashContainer);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataLogHelper.getInstance().logBasicEvent("show_ui_view", "view_id", SplashActivity.class.getSimpleName());

    boolean isFirstStart = PreferenceUtils.getInstance().getBooleanParam(AdManager.IS_FIRST_START, true);
    int showTimes = getSharedPreferences("preference", Context.MODE_PRIVATE).getInt("ShowTimes", 0);
    Alog.i("onCreate","主页面showTime>>>>>>>>>"+showTimes);
    Alog.i("onCreate","isFirstStart>>>>>"+isFirstStart);
    AdManager.hideVirtualView(this);
    setContentView(R.layout.activity_splash);
    splashIconView = findViewById(R.id.splash_icon);
    splashAppView = findViewById(R.id.splash_app_name);
    splashTitleView = findViewById(R.id.splash_title);
    splashIconView.setImageResource(R.drawable.ic_launcher_round_wifi);
    splashAppView.setText(appName);
    copyRightView = findViewById(R.id.splash_copyright);
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
    String date = formatter.format(new Date());
    copyRightView.setText("©2020-"+date+" 示例团队版权所有");
    AdManager.onCreate(this);

    mSplashContainer = findViewById(R.id.splash_container);
    initAnim();

    FullScreenVideoAdManager.Companion.loadFullVideoAd(SplashActivity.this);

    long  lauchTimes = PreferencesUtil.getLong(this,"LAUNCH_TIME",0);
    long splashLaunchTimes = PreferencesUtil.getLong(this,"SPLASH_LAUNCH_TIME",0)+1;

    PreferencesUtil.putLong(this,"SPLASH_LAUNCH_TIME",splashLaunchTimes);

    Alog.i("djtest","procass launch times:"+lauchTimes+"--splash launch times:"+splashLaunchTimes);
  }

  private void loadSplashAd() {
    long currntTs = System.currentTimeMillis()  ;
    long lastTsLaunch = AdManager.getLastlastTimeOpenSplash();
    Alog.i("djtest","Splash currntTs:"+ currntTs+"--lastTsLaunch:"+lastTsLaunch);
    Alog.i("djtest","currentTs-lastTsLaunch>=600*1000?  false--result:"+(currntTs-lastTsLaunch));
    goToMainActivity(true);
  }

  @Override
  protected void onResume() {
    SplashAdManager.Companion.onResume();
    super.onResume();
  }


  @Override
  protected void onStop() {
    super.onStop();
    SplashAdManager.Companion.onStop();
  }

  @Override
  protected void onPause() {
    super.onPause();
    SplashAdManager.Companion.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AdManager.onDestroy(this);
    releaseAnims(anim1);
    releaseAnims(anim2);
    releaseAnims(anim3);
    releaseAnims(anim4);
    SplashAdManager.Companion.onDestroy();
  }

  private void loadSplashAd(String mCodeId) {
    AdManager.onAdStartLoad(mAdunit);
  }

  public static void setMainActivityClass(Class mainActivityClass) {
    MainActivityClass = mainActivityClass;
  }

  public static Class getMainActivityClass() {
    return MainActivityClass;
  }

  private void goToMainActivity(boolean finish) {
    Alog.i("djtest","goToMainActivity--needFinish:"+finish);
    AdManager.lastTimeOpenSplash =System.currentTimeMillis();
    Intent intent = new Intent(SplashActivity.this, getMainActivityClass());
    startActivity(intent);
    if(mSplashContainer != null) {
      mSplashContainer.removeAllViews();
    }
    if(finish)
      finish();
  }
  private void goToMainActivity() {
    Alog.i("djtest","goToMainActivity");
    goToMainActivity(true);
  }
  @Override
  public void handleMsg(Message msg) {
    switch (msg.what) {
      case MSG_GO_MAIN:
        if (!mHasLoaded) {
          showToast("广告已超时，跳到主页面");
           goToMainActivity();
        }
        break;
    }
  }

  private void releaseAnims(TranslateAnimation animation) {
    if (null != animation) animation.cancel();
  }

  private void showToast(String msg) {
  }
}
