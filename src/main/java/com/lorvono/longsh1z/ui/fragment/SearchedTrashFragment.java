/*
 * Middle step of waste removal: shows the size found by the scan, taken from
 * WasteRemovalActivity's sizeObject. The clean button writes two preferences and then switches to
 * RemovedTrashFragment.
 */
package com.lorvono.longsh1z.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cc.wififast.R;
import com.lorvono.junkclean.view.ZoomHeadRecyclerView_Junk;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.utils.PreferenceUtils;
import com.z.a.ad.AdManager;

/**
 * The found junk: the size in the list's zooming header and the clean button, which records the
 * clean (HAD_CLEAN, LAST_TRASH_CLEAN) and hands over to RemovedTrashFragment.
 */
public class SearchedTrashFragment extends BaseFragment {
    private TextView total_size, size_suffix_tv;
    private ZoomHeadRecyclerView_Junk rv_junk;
    private Button btn_clean;

    @Override
    public int getLayout() {
        return R.layout.fragment_trash_searched;
    }

    @Override
    public void initViews(View view) {
        total_size = view.findViewById(R.id.total_size);
        size_suffix_tv = view.findViewById(R.id.size_suffix_tv);
        rv_junk = view.findViewById(R.id.rv_junk);
        btn_clean = view.findViewById(R.id.btn_clean);
        rv_junk.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_junk.setDynamicView(view.findViewById(R.id.junk_head));
    }

    @Override
    public void initData() {
        final WasteRemovalActivity activity = (WasteRemovalActivity) getActivity();
        // Registers this fragment with the activity through onSearchedFragmentBackPressed, as
        // RemovedTrashFragment does.
        activity.pressBack(this);
        // The number and the unit are shown in separate text views.
        total_size.setText(activity.sizeObject.value);
        size_suffix_tv.setText(activity.sizeObject.suffix);
        btn_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are saved before the fragment is replaced, so the clean is recorded
                // before the result screen appears. The time is in milliseconds since the epoch.
                PreferenceUtils.getInstance().saveParam(AdManager.HAD_CLEAN, true);
                PreferenceUtils.getInstance().saveParam(AdManager.LAST_TRASH_CLEAN, System.currentTimeMillis());
                activity.replaceFragment(new RemovedTrashFragment());
            }
        });
    }

    public interface onSearchedFragmentBackPressed {
        void pressBack(SearchedTrashFragment searchedTrashFragment);
    }
}
