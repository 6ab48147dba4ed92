/*
 * RecyclerView adapter for the apps already on the ignore list. Each row shows an icon looked up
 * by package name, the app name and a delete control. Tapping delete removes the entry from the
 * adapter's list, redraws all rows, then deletes that package through IgnoreListDao. refreshData
 * swaps in a whole new list.
 */
package com.lorvono.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.wififast.R;
import com.lorvono.cpu.AppUtils;
import com.lorvono.db.IgnoreListDao;
import com.lorvono.model.AppInfo;
import com.lorvono.ui.view.CustomFontTextView;

import java.util.List;

public class IgnoreListAdapter extends RecyclerView.Adapter<IgnoreListAdapter.AppItemHolder> {
        private static final String TAG = "IgnoreListAdapter";

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so removals made here also change the caller's
     * list.
     */
    private List<AppInfo> mAppInfos;
        private IgnoreListDao mIgnoreListDao;

    public IgnoreListAdapter(Context context, List<AppInfo> appInfos) {
                mContext = context;
                mAppInfos = appInfos;
                mIgnoreListDao = IgnoreListDao.getInstance();
    }

    @Override
    public AppItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the row's root layout_ attributes are not applied by the
        // RecyclerView.
        View inflate = View.inflate(mContext, R.layout.ignore_list_item, null);
        return new AppItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AppItemHolder appItemHolder, final int position) {
                final AppInfo appInfo = mAppInfos.get(position);
                 // The icon is looked up again on every bind rather than cached on the AppInfo.
                 Drawable d = AppUtils.getAppIconByPackageName(appInfo.packageName);
                appItemHolder.mAppIcon.setImageDrawable(d);
                appItemHolder.mAppName.setText(appInfo.appName);
                appItemHolder.mImgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // position is fixed when the row is bound. notifyDataSetChanged
                                // rebinds every row, so listeners then get current positions. For
                                // example, deleting B at 1 from [A,B,C] leaves [A,C], and C is
                                // rebound at 1.
                                mAppInfos.remove(position);
                                notifyDataSetChanged();

                                //从数据库中删除
                                mIgnoreListDao.delete(appInfo.packageName);
                        }
                });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        return (mAppInfos == null) ? 0 : mAppInfos.size();
    }

    /**
     * 展示数据
     */
    public void refreshData(List<AppInfo> appInfos) {
                // The new list replaces the old reference, and every row is redrawn.
                mAppInfos = appInfos;
                notifyDataSetChanged();
    }

    /**
     * Caches the row's icon, name and delete views so binding does no lookups.
     */
    public class AppItemHolder extends RecyclerView.ViewHolder {
                public ImageView mAppIcon;
                public TextView mAppName;
                public CustomFontTextView mImgDelete;

                public AppItemHolder(View itemView) {
                        super(itemView);
                        mAppIcon = itemView.findViewById(R.id.app_icon);
                        mAppName = itemView.findViewById(R.id.app_name);
                        mImgDelete = itemView.findViewById(R.id.img_delete);
                }
    }
}
