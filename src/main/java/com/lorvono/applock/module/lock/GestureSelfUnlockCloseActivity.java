/*
 * Verifies the user's stored unlock pattern before the app lock is switched off, and reports the
 * outcome to the calling activity through a result code. initViews builds the views and the
 * overflow popup, and initData then checks usage-access permission, paints a blurred copy of the
 * app icon as the background, and installs the pattern listener. A matching pattern clears the
 * lock-state preference, stops the lock service and finishes with STOP_SUCCESSFUL. Repeated wrong
 * patterns finish with STOP_FAIL. A shared Runnable clears a wrong pattern after a delay and is
 * cancelled when a new drawing starts or the activity is destroyed.
 */
package com.lorvono.applock.module.lock;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.applock.db.CommLockInfoManager;
import com.lorvono.applock.module.pwd.ForgotPasswordActivity;
import com.lorvono.applock.utils.LockUtil;
import com.lorvono.applock.utils.ToastUtil;
import com.lorvono.applock.view.PatternUtils;
import com.lorvono.applock.view.PatternView;
import com.lorvono.applock.widget.DialogPermission;
import com.lorvono.base.BaseActivity;
import com.lorvono.service.ControlService;
import com.lorvono.stat.AnalyticsHelper;
import com.lorvono.utils.BitmapUtils;
import com.lorvono.utils.PreferenceUtils;

import java.util.List;

public class GestureSelfUnlockCloseActivity extends BaseActivity implements View.OnClickListener {
    private PatternView mLockPatternView;
    private CommLockInfoManager mManager;
    private String pkgName;
    private String actionFrom;
    private ImageView mIconMore;
    private PopupWindow mPopWindow;
    private LinearLayout rl_outer;
    private ImageView mUnLockIcon;
    /**
     * Counts only wrong patterns of at least four cells and is never reset, so it spans the whole
     * life of this activity.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    /**
     * Result codes handed to setResult, so the caller can tell a completed unlock from giving up
     * after too many failures.
     */
    public static int STOP_SUCCESSFUL = 5454;
    public static int STOP_FAIL = 4545;
    private int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 1;
    /**
     * Posted on the pattern view after a wrong attempt, so the red pattern stays visible briefly
     * before it is wiped.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_self_unlock;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        AnalyticsHelper.sendScreenView("GestureSelfUnlockActivity");
        mLockPatternView = findViewById(R.id.unlock_lock_view);
        rl_outer = findViewById(R.id.rl_outer);
        mUnLockIcon = findViewById(R.id.unlock_icon);
        // The popup is focusable (last constructor argument true), so a touch outside dismisses
        // it. Its only action leads to password recovery.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_applock_self, null);
        mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView forget_view = popupView.findViewById(R.id.tv_forgot);
        forget_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the popup before leaving, then finishes so the recovery screen
                // replaces this one rather than stacking on top of it.
                mPopWindow.dismiss();
                Intent intent = new Intent(GestureSelfUnlockCloseActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mIconMore = findViewById(R.id.btn_more);
    }

    @Override
    protected void initData() {
        // Without usage-access permission a dialog offers the system settings screen, and the
        // result is checked in onActivityResult. The rest of setup continues either way.
        if (!LockUtil.isStatAccessPermissionSet(GestureSelfUnlockCloseActivity.this)) {
            final DialogPermission dialogPermission = new DialogPermission(GestureSelfUnlockCloseActivity.this);
            dialogPermission.show();
            dialogPermission.setOnClickListener(new DialogPermission.onClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivityForResult(intent, RESULT_ACTION_USAGE_ACCESS_SETTINGS);
                }
            });
        }
        PackageManager pm = this.getPackageManager();
        try {
            // Looks up this app's own package, so the background is always this app's icon.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.MATCH_UNINSTALLED_PACKAGES);
            final Drawable icon = pm.getApplicationIcon(applicationInfo);
            rl_outer.setBackgroundDrawable(icon);
            // Blurring waits for the first pre-draw, when rl_outer has been measured. The listener
            // removes itself first, so the blur runs only once.
            rl_outer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    rl_outer.getViewTreeObserver().removeOnPreDrawListener(this);
                    rl_outer.buildDrawingCache();
                    BitmapUtils bitmapUtils = new BitmapUtils();
                    Bitmap bmp = bitmapUtils.drawableToBitmap(icon, rl_outer);
                    LockUtil.blur(GestureSelfUnlockCloseActivity.this, LockUtil.big(bmp), rl_outer);
                    return true;
                }
            });
            // These fields and the pattern listener are set only if the package lookup succeeds.
            // After a NameNotFoundException the pattern view has no listener.
            mManager = new CommLockInfoManager(this);
            pkgName = getIntent().getStringExtra("lock_package_name");
            actionFrom = getIntent().getStringExtra("lock_from");
            initLockPatternView();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initLockPatternView() {
        mLockPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // Cancels a pending clear from an earlier wrong attempt, so it cannot wipe the
                // pattern now being drawn.
                mLockPatternView.removeCallbacks(clearPatternRunnable);
                mLockPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {

            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                String drawnPattern = PatternUtils.patternToString(pattern);
                // Compares the serialized drawing with the saved string under "applock_ped". If
                // nothing is saved, the empty default is compared instead.
                String storedPattern = PreferenceUtils.getInstance().getStringParam("applock_ped", "");
                if (storedPattern.equals(drawnPattern)) {
                    mLockPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
                    PreferenceUtils.getInstance().saveParam("app_lock_state", false);
                    ControlService.stopApplockService();
                    setResult(STOP_SUCCESSFUL);
                    finish();
                } else {
                    mLockPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    // Patterns of fewer than four cells show as wrong but do not count. For
                    // example, drawing three cells three times never ends the screen.
                    if (pattern.size() >= 4) {
                        mFailedPatternAttemptsSinceLastTimeout++;
                    }
                    // On the third counted failure the activity finishes with STOP_FAIL. The clear
                    // below is still posted, and onDestroy later removes it.
                    if (mFailedPatternAttemptsSinceLastTimeout >= 3) {
                        setResult(STOP_FAIL);
                        finish();
                    }
                    if (mFailedPatternAttemptsSinceLastTimeout < 5) {
                        mLockPatternView.postDelayed(clearPatternRunnable, 500);
                    }

                }
            }
        });
    }

    @Override
    protected void initAction() {
        mIconMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more:
                if (!isFinishing()) {
                    // Drops the popup 20 pixels below the overflow icon. This is skipped while
                    // finishing, so no window is attached to an activity being torn down.
                    mPopWindow.showAsDropDown(mIconMore, 0, 20);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the usage-access request started from the permission dialog is handled. If the user
        // returns without granting access, a toast explains why and the screen closes.
        if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
            if (!LockUtil.isStatAccessPermissionSet(GestureSelfUnlockCloseActivity.this)) {
                ToastUtil.showToast(getResources().getString(R.string.applock_no_permission_granted));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes any pending clear so the Runnable cannot touch the pattern view after
            // destruction. Any exception here is ignored.
            mLockPatternView.removeCallbacks(clearPatternRunnable);
        } catch (Exception e) {

        }
    }
}
