/*
 * Offers one reset button. On click it empties applock_ped, turns app_lock_state off, calls
 * ControlService.stopApplockService and closes. Nothing changes until the button is pressed, so
 * leaving by Back keeps the old pattern.
 */
package com.lorvono.applock.module.pwd;

import android.os.Bundle;
import android.view.View;

import com.cc.wififast.R;
import com.lorvono.base.BaseActivity;
import com.lorvono.service.ControlService;
import com.lorvono.utils.PreferenceUtils;

/**
 * Resets the app lock once the user confirms: the stored pattern is cleared and the lock turned off.
 */
public class ForgotPasswordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAction() {
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.getInstance().saveParam("applock_ped", "");
                PreferenceUtils.getInstance().saveParam("app_lock_state", false);
                ControlService.stopApplockService();
                finish();
            }
        });
    }
}
