/*
 * RecyclerView adapter for apps that can be added to the ignore list. Rows show an icon looked up
 * by package name and the app name. Tapping a row's control removes that app from this candidate
 * list, redraws every row, and adds its package through IgnoreListDao. The list is held by
 * reference and shares the same bind-time position scheme as IgnoreListAdapter.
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

/**
 * 界面显示
 */
public class IgnoreListAddAdapter extends RecyclerView.Adapter<IgnoreListAddAdapter.AppItemHolder> {
        private static final String TAG = "IgnoreListAdapter";

    private Context mContext;
    /**
     * Held by reference, so removing a row also shrinks the caller's list.
     */
    private List<AppInfo> mAppInfos;
        private IgnoreListDao mIgnoreListDao;

    public IgnoreListAddAdapter(Context context, List<AppInfo> appInfos) {
                mContext = context;
                mAppInfos = appInfos;
                mIgnoreListDao = IgnoreListDao.getInstance();
    }

    @Override
    public AppItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the add-item layout, which is the only layout difference from IgnoreListAdapter.
        View inflate = View.inflate(mContext, R.layout.ignore_list_add_item, null);
        return new AppItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AppItemHolder appItemHolder, final int position) {
                final AppInfo appInfo = mAppInfos.get(position);
                 // The icon is fetched again on every bind.
                 Drawable d = AppUtils.getAppIconByPackageName(appInfo.packageName);
                appItemHolder.mAppIcon.setImageDrawable(d);
                appItemHolder.mAppName.setText(appInfo.appName);
                appItemHolder.mImgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Removal happens before the database add. If removal throws, the
                                // add is skipped; if the add throws, the row is already gone. Both
                                // failures are swallowed.
                                try {
                                        // Tapping position 0 in [A,B] leaves [B]; the full rebind
                                        // then gives B position 0 for its next tap.
                                        mAppInfos.remove(position);
                                        notifyDataSetChanged();

                                        //添加到数据库
                                        mIgnoreListDao.add(appInfo.packageName);
                                } catch (Exception e){}
                        }

                });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return (mAppInfos == null) ? 0 : mAppInfos.size();
    }

    /**
     * Holds the row's views, looked up once per created row.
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
