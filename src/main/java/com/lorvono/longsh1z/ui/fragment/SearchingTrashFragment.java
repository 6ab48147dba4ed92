/*
 * Runs a 3-second 0-to-1 animator that drives both the progress ring and the counted size from the
 * host WasteRemovalActivity's mTotalSize. When it ends, SearchedTrashFragment takes over. The scan
 * is only shown here, not performed; the total is read from the activity.
 */
package com.lorvono.longsh1z.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.junkclean.view.JunkClenProgress;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.utils.CleanUtil;
import com.lorvono.utils.SizeObject;

/**
 * The junk scan: the ring fills while the found amount counts up to the activity's mTotalSize,
 * then SearchedTrashFragment takes over.
 */
public class SearchingTrashFragment extends BaseFragment {
    private JunkClenProgress junk_progress;
    private TextView tv_scanning_size;
    private ValueAnimator scanAnimator;

    @Override
    public int getLayout() {
        return R.layout.fragment_trash_searching;
    }

    @Override
    public void initViews(View view) {
        junk_progress = view.findViewById(R.id.junk_progress);
        tv_scanning_size = view.findViewById(R.id.tv_scanning_size);
    }

    @Override
    public void initData() {
        final WasteRemovalActivity activity = (WasteRemovalActivity) getActivity();
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        scanAnimator.setDuration(3000);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The ring angle and the size grow together: at fraction 0.5 with an mTotalSize of
                // 300 MB, the ring is at 180° and the text shows the formatted 150 MB.
                junk_progress.setAngle(360 * fraction);
                SizeObject found = CleanUtil.formatShortFileSize(activity, (long) (activity.mTotalSize * fraction));
                tv_scanning_size.setText(found.value + found.suffix);
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once the animation ends normally; onDestroyView keeps it from running after
                // the view is gone.
                activity.replaceFragment(new SearchedTrashFragment());
            }
        });
        scanAnimator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners go first because cancel also fires onAnimationEnd, which would otherwise
        // replace the fragment during teardown.
        scanAnimator.removeAllListeners();
        scanAnimator.cancel();
    }
}
