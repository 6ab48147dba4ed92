package com.lorvono.longsh1z.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Alog;
import com.base.log.JMData;
import com.cc.wififast.R;
import com.lorvono.base.BaseActivity;
import com.lorvono.longsh1z.ui.fragment.OptimizedFragment;
import com.lorvono.longsh1z.ui.fragment.RemovedTrashFragment;
import com.lorvono.longsh1z.ui.fragment.SearchedTrashFragment;
import com.lorvono.longsh1z.ui.fragment.SearchingTrashFragment;
import com.lorvono.longsh1z.ui.utils.WasteRemovalState;
import com.lorvono.utils.CleanUtil;
import com.lorvono.utils.FakeJunkDataManager;
import com.lorvono.utils.PreferenceUtils;
import com.lorvono.utils.SizeObject;
import com.lorvono.wifi_new.utils.datalog.DataLogHelper;
import com.beldezo.service.LockerService;
import com.wgutils.MessageEvent;
import com.z.a.ad.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WasteRemovalActivity extends BaseActivity implements SearchedTrashFragment.onSearchedFragmentBackPressed,
        RemovedTrashFragment.onRemovedFragmentBackPressed {
    private static final String TAG = "WasteRemovalActivity";
    private FakeJunkDataManager fakeJunkDataManager;
    public long mTotalSize = 0;
    public SizeObject sizeObject;
    public SearchedTrashFragment searchedTrashFragment;
    public RemovedTrashFragment removedTrashFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataLogHelper.getInstance().logBasicEvent("show_ui_view", "view_id", WasteRemovalActivity.class.getSimpleName());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int showTimes = PreferenceUtils.getInstance().getIntParam("ShowTimes");
        Alog.i("onCreate", "WasteRemovedActivity showTime>>>>>>>>>" + (showTimes));
        PreferenceUtils.getInstance().saveParam("ShowTimes", showTimes + 1);
        Log.i(TAG, "onCreate: ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_waste_removal;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//全屏显示
            getWindow().setStatusBarColor(Color.TRANSPARENT);//透明状态栏
        }
        initTrashValue(getIntent());
        goToWhichFragmentByJudgingPre();
    }

    private void goToWhichFragmentByJudgingPre() {
        boolean hadClean = PreferenceUtils.getInstance().getBooleanParam(AdManager.HAD_CLEAN, false);
        Log.i(TAG, "initData: hadClean>>>>>" + hadClean);
        if (hadClean) {
            long currentMill = System.currentTimeMillis();
            long lastClean = PreferenceUtils.getInstance().getLongParam(AdManager.LAST_TRASH_CLEAN, 0);
            long interval = currentMill - lastClean;
            Log.i(TAG, "initData: interval>>>>>" + interval + "\n" +
                    "currentMill>>>>>" + currentMill + "\n" +
                    "lastClean>>>>>" + lastClean);
            if (interval <= 120000) {
                OptimizedFragment optimizedFragment = new OptimizedFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("whichfunction", WasteRemovalState.WASTE_TRASH);
                optimizedFragment.setArguments(bundle);
                replaceFragment(optimizedFragment);
            } else {
                PreferenceUtils.getInstance().saveParam(AdManager.HAD_CLEAN, false);
                replaceFragment(new SearchingTrashFragment());
            }
        } else {
            replaceFragment(new SearchingTrashFragment());
        }
    }

    @Override
    protected void initAction() {

    }

    private void initTrashValue(Intent intent) {
        if (intent != null) {
            mTotalSize = intent.getLongExtra("mTotalSize", 0);
            judgeBuried(intent);
        }
        //模拟垃圾
        if (mTotalSize == 0) {
            fakeJunkDataManager = new FakeJunkDataManager();
            mTotalSize = fakeJunkDataManager.resetJunkFiles();
        }
        Log.i(TAG, "initData: mTotalSize>>>>>" + mTotalSize);
        sizeObject = CleanUtil.formatShortFileSize(getApplicationContext(), mTotalSize);
        Log.i(TAG, "initData: value>>>>>" + sizeObject.value + "\nsize>>>>>" + sizeObject.size + "\nsuffix>>>>>" + sizeObject.suffix);
    }

    private void judgeBuried(Intent intent) {
        if (intent != null) {
            boolean fromNotification = intent.getBooleanExtra("lsz_notify", false);
            if (fromNotification) {
                JMData.onEvent("notiBarCleanClick");
                DataLogHelper.getInstance().logBasicEvent("click_notification");
                LockerService.changeState(1);
                if (LockerService.positionCurrentRed == 1) {
                    LockerService lockerService = new LockerService();
                    Notification myActivityNotification = lockerService.getMyActivityNotification(getPackageName(), WasteRemovalActivity.this);
                    myActivityNotification.contentView.setImageViewResource(R.id.iv_clean, R.drawable.icon3);
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(LockerService.NOTIF_ID, myActivityNotification);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        judgeBuried(intent);
        boolean hadClean = PreferenceUtils.getInstance().getBooleanParam(AdManager.HAD_CLEAN, false);
        Log.i(TAG, "initData: hadClean>>>>>" + hadClean);
        if (hadClean) {
            long currentMill = System.currentTimeMillis();
            long lastClean = PreferenceUtils.getInstance().getLongParam(AdManager.LAST_TRASH_CLEAN, 0);
            long interval = currentMill - lastClean;
            Log.i(TAG, "initData: interval>>>>>" + interval + "\n" +
                    "currentMill>>>>>" + currentMill + "\n" +
                    "lastClean>>>>>" + lastClean);
            if (interval <= 120000) {
                OptimizedFragment optimizedFragment = new OptimizedFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("whichfunction", WasteRemovalState.WASTE_TRASH);
                optimizedFragment.setArguments(bundle);
                replaceFragment(optimizedFragment);
            } else {
                if (intent != null) {
                    mTotalSize = intent.getLongExtra("mTotalSize", 0);
                }
                if (mTotalSize == 0) {
                    fakeJunkDataManager = new FakeJunkDataManager();
                    mTotalSize = fakeJunkDataManager.resetJunkFiles();
                }
                Log.i(TAG, "initData: mTotalSize>>>>>" + mTotalSize);
                sizeObject = CleanUtil.formatShortFileSize(getApplicationContext(), mTotalSize);
                Log.i(TAG, "initData: value>>>>>" + sizeObject.value + "\nsize>>>>>" + sizeObject.size + "\nsuffix>>>>>" + sizeObject.suffix);
                PreferenceUtils.getInstance().saveParam(AdManager.HAD_CLEAN, false);
                replaceFragment(new SearchingTrashFragment());
            }
        } else {
            replaceFragment(new SearchingTrashFragment());
        }

    }

    //不带动画
    public void replaceFragment(Fragment fragment) {
        try {
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            tran.replace(R.id.frameLayout, fragment);
            tran.commit();
        } catch (Exception e) {
            finish();
        }

    }
    @Override
    public void onBackPressed() {
        if (removedTrashFragment != null) {
            if (PreferenceUtils.getInstance().getBooleanParam(AdManager.IS_FIRST_START, true)) {
                try {
                    Alog.i("djtest", "----------首次清理广告存在，需要移除----------");
                    AdManager.mAdStatus.remove(AdManager.mEntryToAds.get("首次清理完成页"));
                    AdManager.mAdStatus.remove(AdManager.mEntryToAds.get("首次清理全屏"));
                    AdManager.mAdStatus.remove(AdManager.mEntryToAds.get("首次清理返回"));
                    AdManager.mEntryToAds.remove("首次清理完成页");
                    AdManager.mEntryToAds.remove("首次清理全屏");
                    AdManager.mEntryToAds.remove("首次清理返回");
                } catch (Exception e) {
                    Alog.i("djtest", "----------首次清理广告不存在，不需要再移除----------");
                }
                JMData.onEvent("NewFirstCleanViewBack");
                PreferenceUtils.getInstance().saveParam(AdManager.IS_FIRST_START, false);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else if (searchedTrashFragment != null) {
            // The found junk waits for the user, who may leave it without cleaning.
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        Log.d(TAG, "onEvent = " + messageEvent.state);
    }

    @Override
    public void pressBack(SearchedTrashFragment searchedFragment) {
        //绑定后退键方法
        searchedTrashFragment = searchedFragment;
    }

    @Override
    public void pressBack(RemovedTrashFragment removedFragment) {
        removedTrashFragment = removedFragment;
    }

    @Override
    protected void onDestroy() {
        //销毁广告
        super.onDestroy();
        AdManager.onDestroy(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
