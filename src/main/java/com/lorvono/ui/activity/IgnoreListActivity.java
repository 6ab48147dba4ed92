package com.lorvono.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.wififast.R;
import com.lorvono.base.BaseActivity;
import com.lorvono.db.IgnoreListDao;
import com.lorvono.model.AppInfo;
import com.lorvono.ui.adapter.IgnoreListAdapter;
import com.lorvono.ui.adapter.IgnoreListAddAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ignore list: the ignored apps (delete removes one) above the installed apps that can be
 * added (a tap adds one).
 */
public class IgnoreListActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, IgnoreListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ignore_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        PackageManager pm = getPackageManager();
        List<String> ignored = IgnoreListDao.getInstance().getAll();
        List<AppInfo> ignoredApps = new ArrayList<>();
        for (String pkg : ignored) {
            String name = pkg;
            try {
                name = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
            }
            ignoredApps.add(new AppInfo(pkg, name));
        }
        List<AppInfo> addable = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())
                    && !ignored.contains(info.packageName)) {
                addable.add(new AppInfo(info.packageName, pm.getApplicationLabel(info).toString()));
            }
        }
        RecyclerView ignoreRv = findViewById(R.id.rv_ignore);
        ignoreRv.setLayoutManager(new LinearLayoutManager(this));
        ignoreRv.setAdapter(new IgnoreListAdapter(this, ignoredApps));
        RecyclerView addRv = findViewById(R.id.rv_add);
        addRv.setLayoutManager(new LinearLayoutManager(this));
        addRv.setAdapter(new IgnoreListAddAdapter(this, addable));
    }

    @Override
    protected void initAction() {
    }
}
