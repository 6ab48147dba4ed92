/*
 * Shows two lists rebuilt from IgnoreListDao: the packages it holds, shown by app name, and the
 * installed non-system apps not in it, this app left out. The adapters change the store when
 * tapped. The activity learns of this through one shared data observer and rebuilds both lists on
 * the next main-thread turn. The showing flag stops the activity's own refreshes from setting off
 * that observer again.
 */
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
    private IgnoreListAdapter ignoreAdapter;
    private IgnoreListAddAdapter addAdapter;
    /**
     * The add adapter holds this very list, so showLists refills it in place and then notifies the
     * adapter.
     */
    private final List<AppInfo> addable = new ArrayList<>();
    /**
     * True only while showLists pushes data into the adapters; without it, the observer would
     * answer those updates with another rebuild and loop.
     */
    private boolean showing;

    /**
     * NEW_TASK lets a non-activity context start this screen.
     */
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
        // Tapping the title closes the screen.
        findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        RecyclerView ignoreRv = findViewById(R.id.rv_ignore);
        ignoreRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showLists fills it through refreshData.
        ignoreAdapter = new IgnoreListAdapter(this, new ArrayList<AppInfo>());
        ignoreRv.setAdapter(ignoreAdapter);
        RecyclerView addRv = findViewById(R.id.rv_add);
        addRv.setLayoutManager(new LinearLayoutManager(this));
        addAdapter = new IgnoreListAddAdapter(this, addable);
        addRv.setAdapter(addAdapter);
        // The first fill runs before the observer is registered, so it causes no extra rebuild.
        showLists();
        // A tap in either list redraws it before it changes IgnoreListDao: both lists show the
        // stored list once the tap is done.
        RecyclerView.AdapterDataObserver follow = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (!showing) {
                    // Posted instead of called, so the rebuild runs after the tap handler has
                    // returned and the store has changed; each change in one tap posts its own
                    // rebuild.
                    ignoreRv.post(IgnoreListActivity.this::showLists);
                }
            }
        };
        // One observer on both adapters, so a change in either one rebuilds both lists.
        ignoreAdapter.registerAdapterDataObserver(follow);
        addAdapter.registerAdapterDataObserver(follow);
    }

    /** Shows what IgnoreListDao holds now: the ignored apps, and the other installed apps to add. */
    private void showLists() {
        PackageManager pm = getPackageManager();
        List<String> ignored = IgnoreListDao.getInstance().getAll();
        List<AppInfo> ignoredApps = new ArrayList<>();
        for (String pkg : ignored) {
            String name = pkg;
            try {
                // A package that is no longer installed keeps its package name as its label.
                name = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
            }
            ignoredApps.add(new AppInfo(pkg, name));
        }
        addable.clear();
        // Only the installed apps that are not system apps, not this app and not already ignored
        // can be added.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())
                    && !ignored.contains(info.packageName)) {
                addable.add(new AppInfo(info.packageName, pm.getApplicationLabel(info).toString()));
            }
        }
        // notifyDataSetChanged reaches the observer synchronously, while showing is still true, so
        // these updates are not answered with another rebuild.
        showing = true;
        ignoreAdapter.refreshData(ignoredApps);
        addAdapter.notifyDataSetChanged();
        showing = false;
    }

    @Override
    protected void initAction() {
    }
}
