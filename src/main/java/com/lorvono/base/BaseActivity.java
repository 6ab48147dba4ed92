/*
 * Fixes the start-up order every screen follows. Registration in onCreate is paired with removal
 * in onDestroy, so CustomApplication tracks only screens that are still alive.
 */
package com.lorvono.base;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.CustomApplication;

/**
 * Base of the app's screens: sets the layout that getLayoutId() names, then runs initViews,
 * initData and initAction, and keeps the screen in CustomApplication's list so clearAllActivity
 * can close it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Status bar colour; 0 keeps the theme's. A subclass may set it inside getLayoutId(). */
    protected int defStatusBarColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId runs before defStatusBarColor is read, which is why a subclass can set the
        // colour there.
        setContentView(getLayoutId());
        if (defStatusBarColor != 0) {
            setStatusBarColor(defStatusBarColor);
        }
        // The screen is registered after its content view is set and before the three init hooks
        // run.
        CustomApplication.getInstanceThis().doForCreate(this);
        initViews(savedInstanceState);
        initData();
        initAction();
    }

    @Override
    protected void onDestroy() {
        // The screen is removed before super.onDestroy, so the list drops it whether it closed
        // itself or was closed through clear.
        CustomApplication.getInstanceThis().doForFinish(this);
        super.onDestroy();
    }

    /** Colours the status bar (Lollipop and later). */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared and the system-bar flag set, or
            // setStatusBarColor has no visible effect. Below Lollipop the call does nothing.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    /** Closes this screen; CustomApplication.clearAllActivity calls it. */
    public void clear() {
        finish();
    }

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initAction();
}
