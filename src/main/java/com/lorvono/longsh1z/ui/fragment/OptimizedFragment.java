/*
 * Shows the optimised-state text for one of the three WasteRemovalState functions and waits 1.5
 * seconds on the main thread. It then asks the hosting activity to replace this fragment with that
 * function's finished fragment. The handler ties the delay to the view: onDestroyView drops the
 * pending step.
 */
package com.lorvono.longsh1z.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.longsh1z.ui.utils.WasteRemovalState;

/**
 * Shows the optimised state of the function given as "whichfunction", then hands its activity
 * the finished fragment of that function.
 */
public class OptimizedFragment extends BaseFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tv_optimized;

    @Override
    public int getLayout() {
        return R.layout.fragment_optimized;
    }

    @Override
    public void initViews(View view) {
        tv_optimized = view.findViewById(R.id.tv_optimized);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Missing arguments fall back to WASTE_TRASH. The value also indexes the string array, so
        // the array needs entries at 0, 1 and 2.
        final int whichFunction = arguments == null ? WasteRemovalState.WASTE_TRASH : arguments.getInt("whichfunction");
        tv_optimized.setText(getResources().getStringArray(R.array.cleaner_optimized_states)[whichFunction]);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFinished(whichFunction);
            }
        }, 1500);
    }

    private void showFinished(int whichFunction) {
        // Each case casts the host to a different activity, so the argument must match the
        // activity showing this fragment. Any value other than 1 or 2 goes to the waste-removal
        // screen.
        switch (whichFunction) {
            case WasteRemovalState.PHONE_ACCELERATE:
                ((PhoneAccelerateActivity) getActivity()).replaceFragment(new AcceleratedFragment());
                break;
            case WasteRemovalState.CPU_FREEZE:
                ((CPUFreezeActivity) getActivity()).replaceFragment(new CPUFreezedFragment());
                break;
            default:
                ((WasteRemovalActivity) getActivity()).replaceFragment(new RemovedTrashFragment());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pending replacement so it can't run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
