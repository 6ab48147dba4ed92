/*
 * Result screen shown after a junk clean. The static start method passes the freed amount as an
 * extra. onResume reads it back and plays either a cleaned-amount animation or an already-best
 * animation. When that ends, showResultView slides the animation view up and out while the result
 * container slides in from below, then fills the ad slot. Back navigation can show a full-screen
 * ad, and clicks on the result view's shortcuts open other feature screens and finish this one.
 */
package com.lorvono.junkclean.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.base.log.JMData;
import com.cc.wififast.R;
import com.lorvono.base.BaseActivity;
import com.lorvono.battery.BatteryActivity;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.boost.view.BoostResultAnimView_Revolution;
import com.lorvono.stat.AnalyticsHelper;
import com.lorvono.stat.AppEventsHelper;
import com.lorvono.storage.utils.NoDoubleClickUtils;
import com.lorvono.ui.view.CleanResultView;
import com.lorvono.utils.ad.FbNativeAdCallback;
import com.lorvono.widget.ShimmerFrameLayout;
import com.z.a.ad.AdManager;

import java.util.WeakHashMap;

public class JunkCleanResultActivity_Revolution extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JunkCleanResultActivity";
    private FrameLayout mJunkResultContainer;
    private CleanResultView mAdMobieLayout;

    private FrameLayout mAdWrapper;
    /**
     * Cleared on the first loadFbAd call, so the ad slot is filled at most once per instance even
     * though every onResume replays the animation and reaches loadFbAd again.
     */
    public boolean canloadFbAd = true;
    private BoostResultAnimView_Revolution result_anim_view;

    private FbNativeAdCallback mFbNativeAdCallback;
    /**
     * Filled by getData. Zero, which is also the default when the extra is absent, selects the
     * already-best animation instead of the cleaned-amount animation.
     */
    private long mCleanMemory;//清理内存大小
    private WeakHashMap mHashMap;

    /**
     * A zero amount is never written as an extra, and getData's default of 0 reads back the same
     * value, so both cases behave alike. NEW_TASK lets a non-Activity context launch this screen,
     * and launch failures are swallowed.
     */
    public static void start(Context context, long cleanedMemory) {
        Intent intent = new Intent(context, JunkCleanResultActivity_Revolution.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (cleanedMemory != 0) {
            intent.putExtra("memory", cleanedMemory);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutId() {
        // Sets defStatusBarColor as a side effect of supplying the layout id.
        defStatusBarColor = getResources().getColor(R.color.dark_progress_bg);
        return R.layout.activity_junk_result_revolution;
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        JMData.onEvent("cleanViewSuccessArrive");
        // The back arrow runs onBack before finishing, so the full-screen ad check happens while
        // the activity is still live.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
                finish();
            }
        });
        result_anim_view = findViewById(R.id.result_anim_view);
        mJunkResultContainer = findViewById(R.id.junk_result_ll);
        mAdMobieLayout = findViewById(R.id.clean_result_admobie);
        // Hands this activity to CleanResultView as its View.OnClickListener, so onClick below
        // receives the shortcut clicks.
        mAdMobieLayout.setStartExtraListener(this);

        setStatusBarColor(getResources().getColor(R.color.tab));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before the branch below, because mCleanMemory decides which animation plays.
        getData();
        if (mCleanMemory != 0) {
            result_anim_view.startCleanAnim(mCleanMemory, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showResultView();
                }
            });
        } else {
            result_anim_view.startReachToBestAnim(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showResultView();
                }
            });
        }
        AnalyticsHelper.sendScreenView( "JunkCleanResult");
    }

    private void showResultView() {
        // Example: with a height of 600 px, at rate 0.5 the animation view sits at -300 and the
        // container at 300. At rate 1 they sit at -600, fully above, and 0, in place.
        float transY = result_anim_view.getHeight();
        ValueAnimator valueAnim = ValueAnimator.ofFloat(0f, 1f);
        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                result_anim_view.setTranslationY(-rate * transY);
                mJunkResultContainer.setTranslationY((1f - rate) * transY);
            }
        });
        valueAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                result_anim_view.setVisibility(View.GONE);
                loadFbAd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The container is moved down before it is made visible, so it does not flash at
                // its final position before the first update frame.
                mJunkResultContainer.setTranslationY(transY);
                mJunkResultContainer.setVisibility(View.VISIBLE);
                mAdMobieLayout.setVisibility(View.VISIBLE);
                mAdMobieLayout.showContent(mCleanMemory, "from_junk_clean");
            }
        });
        valueAnim.setDuration(800);
        AnimatorSet animSet = new AnimatorSet();
        // A single animator is wrapped in an AnimatorSet, so this behaves like starting valueAnim
        // directly.
        animSet.playTogether(valueAnim);
        animSet.start();
    }

    private void getData() {
        try {
            Intent intent = getIntent();
            mCleanMemory = intent.getLongExtra("memory", 0);
        } catch (Exception e) {

        }
    }

    private void loadFbAd() {
        // mAdWrapper is only looked up here, so onDestroy clears it only if the result animation
        // has finished.
        mAdWrapper = findViewById(R.id.ad_wrapper);
        if (canloadFbAd) {
            canloadFbAd = false;

            if (AdManager.hasAdOnEntry("\u5783\u573e\u6e05\u7406\u5b8c\u6210\u9875")) {
                mAdWrapper.setVisibility(View.VISIBLE);
                // Old views are removed before AdManager adds the new ad into the wrapper.
                mAdWrapper.removeAllViews();
                AdManager.showAdsWithContainer(this, mAdWrapper, "\u5783\u573e\u6e05\u7406\u5b8c\u6210\u9875");
            }
        }
    }
    @Override
    protected void onDestroy() {
        // AdManager is released and the ad views are removed before super.onDestroy runs.
        AdManager.onDestroy(this);
        if (mHashMap != null) {
            mHashMap.clear();
        }
        if (mAdWrapper != null) {
            mAdWrapper.removeAllViews();
        }
        super.onDestroy();
        mFbNativeAdCallback = null;
        if (mAdActionBtn != null) {
            mAdActionBtn.stopShimmerAnimation();
        }
    }
    @Override
    public void onBackPressed() {
        // The base call finishes the activity first. The full-screen ad check then runs during
        // finishing, the reverse of the back-arrow order.
        super.onBackPressed();
        onBack();
    }

    private void onBack() {
        if (AdManager.hasAdOnEntry("\u5783\u573e\u6e05\u7406\u5168\u5c4f")){
            AdManager.showAdsWithContainer(this, null, "\u5783\u573e\u6e05\u7406\u5168\u5c4f");
        }
    }

    ShimmerFrameLayout mAdActionBtn;
    @Override
    public void onClick(View v) {
        // Only the junk-clean case sets intent. It is started after the switch, and the other
        // cases start their screen and finish inline.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.open_func_boost:
                JMData.onEvent("cleanViewClickToBoost");
                startActivity(new Intent(this, PhoneAccelerateActivity.class));
                finish();
                AppEventsHelper.INSTANCE.logEvent("btn_click_boost");
                AnalyticsHelper.sendEvent("boost_category", "btn_click_boost");
                break;
            case R.id.open_func_junk_clean:
                intent = new Intent(this, WasteRemovalActivity.class);
                AppEventsHelper.INSTANCE.logEvent("btn_click_clean");
                AnalyticsHelper.sendEvent("junk_category", "btn_click_clean");
                break;
            case R.id.open_func_cooler:
                // Only the cooler shortcut is guarded against repeated taps, and that guard is
                // keyed by the view id.
                if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                    JMData.onEvent("cleanViewClickToCpu");
                    startActivity(new Intent(this, CPUFreezeActivity.class));
                    finish();
                }
                break;
            case R.id.open_func_battery:
                startActivity(new Intent(this, BatteryActivity.class));
                finish();
                break;
            default:
                break;
        }
        if (intent != null) {
            finish();
            startActivity(intent);
        }
    }
}
