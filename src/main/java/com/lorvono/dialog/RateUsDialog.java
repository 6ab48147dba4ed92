/*
 * Rating prompt with like, dislike and close buttons. Like and dislike each save the
 * red_point_twice flag as true and log one event to each analytics helper. Dislike then opens
 * feedback, and like opens the store page. All three buttons dismiss the dialog.
 */
package com.lorvono.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cc.wififast.R;
import com.lorvono.stat.AnalyticsHelper;
import com.lorvono.stat.AppEventsHelper;
import com.lorvono.utils.AppUtil;
import com.lorvono.utils.CommonUtils;
import com.lorvono.utils.PreferenceUtils;

public class RateUsDialog extends Dialog implements View.OnClickListener {
    /**
     * The dislike branch casts this to Activity, so the dialog must be built with an Activity
     * context.
     */
    private Context mContext;

    public RateUsDialog(Context context) {
        super(context, R.style.ShareDialog);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_us_layout);

        findViewById(R.id.like_it).setOnClickListener(this);
        findViewById(R.id.dislike).setOnClickListener(this);
        findViewById(R.id.close_dialog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.dislike:
                // The flag is saved before feedback opens, so it is stored even if feedback fails
                // to open.
                PreferenceUtils.getInstance().saveParam("red_point_twice", true);
                AppEventsHelper.INSTANCE.logEvent("rate_us_dislike_click");
                AnalyticsHelper.sendEvent("rate_us_category", "rate_us_dislike_click");
                AppUtil.feedback((Activity) mContext);
                dismiss();
                break;
            case R.id.like_it:
                PreferenceUtils.getInstance().saveParam("red_point_twice", true);
                AppEventsHelper.INSTANCE.logEvent("rate_us_like_click");
                AnalyticsHelper.sendEvent("rate_us_category", "rate_us_like_click");
                gotoGPPage();
                dismiss();
                break;
        }
    }

    /**
     * The first intent is pinned to the Play Store package. If no such app exists, startActivity
     * throws, and the catch retries with an unpinned intent that any handler for the URL can open.
     * A failure on that retry is silently ignored.
     */
    private void gotoGPPage(){
        //打开谷歌商店_优先通过市场打开
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonUtils.getGPUrl(mContext.getApplicationContext())));
            // NEW_TASK allows startActivity from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            mContext.startActivity(intent);
        }catch (Exception exception){
            Uri uri = Uri.parse(CommonUtils.getGPUrl(mContext.getApplicationContext()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {}
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        // If the base class throws while saving state, null is returned, so no dialog state is
        // saved.
        try{
            return super.onSaveInstanceState();
        } catch (Exception ignore){
        }
        return null;
    }
}
