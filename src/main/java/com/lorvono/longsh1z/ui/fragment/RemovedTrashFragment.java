/*
 * Final step of waste removal inside WasteRemovalActivity. It reports itself to the activity for
 * back handling, shows the cleaned amount from the activity's sizeObject, and closes the activity
 * from the title bar's arrow.
 */
package com.lorvono.longsh1z.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.longsh1z.ui.widget.TitleBar;

/**
 * The cleaned amount, and lets back work.
 */
public class RemovedTrashFragment extends BaseFragment {
    private TitleBar titleBar;
    private TextView tv_removed_size;

    @Override
    public int getLayout() {
        return R.layout.fragment_trash_removed;
    }

    @Override
    public void initViews(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        tv_removed_size = view.findViewById(R.id.tv_removed_size);
    }

    @Override
    public void initData() {
        WasteRemovalActivity activity = (WasteRemovalActivity) getActivity();
        // This only works when the host is WasteRemovalActivity, because of the cast above.
        activity.pressBack(this);
        // The text is the cleaned label, a space, then the value and suffix joined without a gap.
        tv_removed_size.setText(getString(R.string.cleaner_cleaned) + " " + activity.sizeObject.value + activity.sizeObject.suffix);
        titleBar.setReturnVisibility(View.VISIBLE);
        titleBar.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    public interface onRemovedFragmentBackPressed {
        void pressBack(RemovedTrashFragment removedTrashFragment);
    }
}
