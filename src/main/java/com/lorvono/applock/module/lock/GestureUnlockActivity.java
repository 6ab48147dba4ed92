/*
 * Shows the locked app's icon over a pattern view and checks each finished pattern against the
 * string stored under applock_ped. A match marks the package unlocked in CommLockInfoManager,
 * records it with the time, and finishes. A miss shows the wrong state and clears it 500 ms later,
 * unless the user starts a new pattern first.
 */
package com.lorvono.applock.module.lock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.cc.wififast.R;
import com.lorvono.applock.db.CommLockInfoManager;
import com.lorvono.applock.view.PatternUtils;
import com.lorvono.applock.view.PatternView;
import com.lorvono.base.BaseActivity;
import com.lorvono.utils.PreferenceUtils;

import java.util.List;

/**
 * The lock over a locked app (extras lock_package_name, lock_from): the stored pattern unlocks it.
 */
public class GestureUnlockActivity extends BaseActivity {
    private PatternView mLockPatternView;
    private CommLockInfoManager mManager;
    private String pkgName;
    private String actionFrom;
    /**
     * Kept as one field so that onPatternStart and onDestroy can cancel the same instance that a
     * wrong pattern posted.
     */
    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_unlock;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLockPatternView = findViewById(R.id.unlock_lock_view);
    }

    @Override
    protected void initData() {
        mManager = new CommLockInfoManager(this);
        pkgName = getIntent().getStringExtra("lock_package_name");
        actionFrom = getIntent().getStringExtra("lock_from");
        // A package that is not installed only leaves the icon unset; the lock still works.
        try {
            PackageManager pm = getPackageManager();
            ((ImageView) findViewById(R.id.unlock_icon)).setImageDrawable(pm.getApplicationIcon(pkgName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initAction() {
        mLockPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // Cancels a pending clear so it cannot wipe the pattern now being drawn.
                mLockPatternView.removeCallbacks(mClearPatternRunnable);
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                String pwd = PreferenceUtils.getInstance().getStringParam("applock_ped", "");
                // The comparison uses PatternUtils' cell-index string; for example, the top row
                // followed by the right edge downward gives "0125".
                if (pwd.equals(PatternUtils.patternToString(pattern))) {
                    mLockPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
                    mManager.unlockCommApplication(pkgName);
                    // The lock loop locks this app again once the user leaves it for the home screen.
                    PreferenceUtils.getInstance().saveParam("last_load_package_name", pkgName);
                    // Saved as milliseconds since the epoch, next to the package name.
                    PreferenceUtils.getInstance().saveParam("lock_curr_milliseconds", System.currentTimeMillis());
                    finish();
                } else {
                    mLockPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    // The wrong pattern stays visible for 500 ms, then the grid clears for another
                    // try; attempts are not counted.
                    mLockPatternView.postDelayed(mClearPatternRunnable, 500);
                }
            }
        });
    }

    /** Back over a locked app goes to the home screen, not into the app. */
    @Override
    public void onBackPressed() {
        // Only a lock raised with lock_from "lock_from_finish" sends the user home first; from any
        // other source, Back just closes the page.
        if ("lock_from_finish".equals(actionFrom)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending clear keeps it from touching the view after the activity is gone.
        mLockPatternView.removeCallbacks(mClearPatternRunnable);
        super.onDestroy();
    }
}
