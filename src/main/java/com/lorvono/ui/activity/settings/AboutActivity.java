/*
 * Shows the app's About screen: it fills a text view with a version label followed by the
 * installed version name, closes when the title bar is tapped, and opens two underlined privacy
 * links. Both links start PrivacyActivity and differ only in the integer they pass. The base class
 * receives the layout resource from getLayoutId, and initViews is where every listener is
 * attached. Each time the screen resumes, a screen-view event is reported.
 */
package com.lorvono.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.base.BaseActivity;
import com.lorvono.main_new.PrivacyActivity;
import com.lorvono.stat.AnalyticsHelper;
import com.lorvono.utils.AppUtil;
import com.jaeger.library.StatusBarUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

    private TextView mVersionsTv;
    private String mVersionsStr;

    @Override
    public void onClick(View v) {

    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, unlike SettingsActivity.start, so callers should pass an
     * Activity context such as SettingsActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        try {
            // Any failure while tinting the status bar is swallowed, so the rest of the screen is
            // still built.
            StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.tab));
        } catch (Exception e) { }

        mVersionsTv = findViewById(R.id.about_versions);

        mVersionsStr = getResources().getString(R.string.versions);

        View titleView = findViewById(R.id.title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String versionName = AppUtil.getAppVersionName(this, this.getPackageName());

        // The label and version are joined with no separator, so a label "v" and version "2.3"
        // display as "v2.3".
        mVersionsTv.setText(mVersionsStr + versionName);

        TextView privacyLink1 = findViewById(R.id.tv_privacy_1);
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing; the
        // next line turns it back on.
        privacyLink1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyLink1.getPaint().setAntiAlias(true);
        privacyLink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument 1 is the only thing that sets this link apart from the second one,
                // which passes 2.
                PrivacyActivity.start(AboutActivity.this, 1);
            }
        });
        TextView privacyLink2 = findViewById(R.id.tv_privacy_2);
        privacyLink2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyLink2.getPaint().setAntiAlias(true);
        privacyLink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.start(AboutActivity.this, 2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name sent here is the string analytics receives for this screen.
        AnalyticsHelper.sendScreenView("AboutActivity");
    }



    @Override
    protected void initAction() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
