/*
 * Shows the result of a Wi-Fi scan: the speed and device-count strings from the launching Intent,
 * a CleanResultView offering other tools, and a native ad slot. onCreate builds the views, then
 * asks AdHelper for a Facebook native ad. Only when that ad arrives does setData run, which after
 * one second slides the header and result panel up together. A Facebook failure reported as "fb"
 * falls back to an AdMob request that reuses the same map. The open_func buttons and the two
 * public View handlers start another screen and finish this one, and onDestroy cancels the pending
 * timer and releases the ad views and callback.
 */
package com.lorvono.wifi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.CustomApplication;
import com.lorvono.battery.BatteryActivity;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.stat.AnalyticsHelper;
import com.lorvono.stat.AppEventsHelper;
import com.lorvono.storage.Util;
import com.lorvono.storage.utils.NoDoubleClickUtils;
import com.lorvono.ui.view.CleanResultView;
import com.lorvono.utils.DeviceUtil;
import com.lorvono.utils.ScreenTools;
import com.lorvono.utils.ad.AdHelper;
import com.lorvono.utils.ad.FbNativeAdCallback;
import com.lorvono.wifi.view.WifiResultView;
import com.lorvono.wifi_new.activity.NetworkSpeedActivity;
import com.lorvono.wifi_new.activity.WifiDetectResultActivity;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class WifiScanResultActivity extends Activity implements View.OnClickListener {

    private TextView tv_rocket;
    private WifiResultView wv_main;
    private FrameLayout fl_outer;
    private TextView tv_equipment;
    private CleanResultView mAdMobieLayout;
    private FrameLayout mAdWrapper;
    private FbNativeAdCallback mFbNativeAdCallback;
    /**
     * Maps the Facebook placement id to its callback and is handed to AdHelper for both the
     * Facebook and the AdMob request.
     */
    private WeakHashMap mHashMap;
    /**
     * Holds the delayed-animation subscription so onDestroy can cancel it if it has not yet fired.
     */
    private Disposable disposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_result);
        initView();
        loadFbAd();
    }

    private void initView() {
        try {
            // Failure to tint the status bar is swallowed so that the rest of the view setup still
            // runs.
            StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.tab));
        }catch (Exception e){}
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_rocket = findViewById(R.id.tv_rocket);
        wv_main = findViewById(R.id.wv_main);
        tv_equipment = findViewById(R.id.tv_equipment);
        fl_outer = findViewById(R.id.fl_outer);
        // A missing extra yields null, which the TextView shows as empty text.
        tv_rocket.setText(getIntent().getStringExtra("WIFI_SPEED"));
        tv_equipment.setText(getIntent().getStringExtra("DEVICE_NUMBER"));
        mAdMobieLayout = findViewById(R.id.clean_result_admobie);

        // Registers this activity as the click listener, so the open_func buttons are dispatched
        // to onClick below.
        mAdMobieLayout.setStartExtraListener(this);
        mAdMobieLayout.showContent(0, "from_wifi");
        // Panel height is the screen height minus 200dp minus the status bar, e.g. 1920 - 600 - 72
        // = 1248 px at density 3. setData slides by this same amount, so the two values must stay
        // in step.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(CustomApplication.getInstance()) - DeviceUtil.dp2px(200.0F) - ScreenTools.getStatusBarHeight(CustomApplication.getInstance()));
        mAdMobieLayout.setLayoutParams(layoutParams);
    }

    /**
     * After a one second delay, slides the header and the result view up together.
     */
    private void setData() {
        // With a count of 1 this emits a single value after a 1000 ms delay, and the period of 0
        // never applies. observeOn moves delivery to the main thread, which the animators require.
        disposable = Flowable.intervalRange(0,1,1000,0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        float yReal = Util.getScreenHeight(CustomApplication.getInstance()) - DeviceUtil.dp2px(200.0F) - ScreenTools.getStatusBarHeight(CustomApplication.getInstance());
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(fl_outer, "TranslationY", 0, -yReal).setDuration(1000);
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mAdMobieLayout, "TranslationY", 0, -yReal).setDuration(1000);
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Both animators last 1000 ms and start at once, so the header and panel
                        // move as one block.
                        animatorSet.playTogether(animator1,animator2);
                        animatorSet.start();
                    }
                });
    }

    private void loadFbAd() {
        mAdWrapper = findViewById(R.id.ad_wrapper);
        // Clears any leftover child views before a new ad view is added.
        mAdWrapper.removeAllViews();

        mFbNativeAdCallback = new FbNativeAdCallback() {
            @Override
            public void onNativeAdLoaded(View adView) {
                // The slide-up runs only after a Facebook ad loads. If no ad ever arrives, the
                // panel stays at its initial position.
                setData();
                mAdWrapper.addView(adView);
                mAdWrapper.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdLoadError(String error) {
                // Fall back to AdMob when the Facebook ad fails
                if (error.equals("fb")) {
                    AdHelper.loadMob(mHashMap, "YOUR_ADMOB_AD_UNIT_ID", WifiScanResultActivity.this.getWindowManager().getDefaultDisplay());
                }
            }
        };
        // The map is created before loadFb is called, so the error callback's AdMob fallback finds
        // it filled.
        mHashMap = new WeakHashMap();
        mHashMap.put("YOUR_FB_PLACEMENT_ID", mFbNativeAdCallback);
        AdHelper.loadFb(mHashMap, "YOUR_FB_PLACEMENT_ID");
    }

    @Override
    public void onClick(View v) {
        // Only the junk-clean case sets intent. The other cases start their screen and finish
        // directly inside the switch.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.open_func_junk_clean:
                intent = new Intent(WifiScanResultActivity.this, WasteRemovalActivity.class);
                AppEventsHelper.INSTANCE.logEvent("btn_click_clean");
                AnalyticsHelper.sendEvent("junk_category", "btn_click_clean");
                break;
            case R.id.open_func_cooler:
                // Only the cooler button is guarded against repeated taps on the same view id.
                if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                    startActivity(new Intent(this, CPUFreezeActivity.class));
                    finish();
                }
                break;
            case R.id.open_func_boost:
                startActivity(new Intent(this, PhoneAccelerateActivity.class));
                finish();
                AppEventsHelper.INSTANCE.logEvent("btn_click_boost");
                AnalyticsHelper.sendEvent("boost_category", "btn_click_boost");
                break;
            case R.id.open_func_battery:
                startActivity(new Intent(this, BatteryActivity.class));
                finish();
                break;
            default:
                break;
        }

        // For the junk-clean path, finish is requested before the next screen starts.
        if (intent != null) {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a timer that has not yet fired, so it cannot animate views of a
        // destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mAdWrapper != null) {
            mAdWrapper.removeAllViews();
        }
        if (mHashMap != null) {
            mHashMap.clear();
        }
        // Drops the callback reference so that a late ad result has nothing here to call back
        // into.
        mFbNativeAdCallback = null;
    }

    /**
     * Opens the network speed screen and closes this one.
     */
    public void speedClick(View view) {
        startActivity(new Intent(this, NetworkSpeedActivity.class));
        finish();
    }

    /**
     * Opens the device detection result screen and closes this one.
     */
    public void devicesClick(View view) {
        startActivity(new Intent(this, WifiDetectResultActivity.class));
        finish();
    }
}
