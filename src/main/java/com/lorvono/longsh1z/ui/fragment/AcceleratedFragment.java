package com.lorvono.longsh1z.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.base.log.JMData;
import com.cc.wififast.R;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.longsh1z.ui.widget.TitleBar;

public class AcceleratedFragment extends BaseFragment {
    private static final String TAG = "AcceleratedFragment";
    private onAcceleratedFragmentBackPressed acceleratedFragmentBackPressed;
    private Button btn_cpu_freeze,btn_trash_clean;
    private TitleBar titleBar;
    private FrameLayout layout_banner_ads;
    @Override
    public int getLayout() {
        return R.layout.fragment_phone_accelerated;
    }

    @Override
    public void initViews(View view) {
        layout_banner_ads = view.findViewById(R.id.layout_banner_ads);
        titleBar = view.findViewById(R.id.titleBar);
        btn_cpu_freeze = view.findViewById(R.id.btn_cpu_freeze);
        btn_trash_clean = view.findViewById(R.id.btn_trash_clean);
        titleBar.setReturnVisibility(View.VISIBLE);

        btn_cpu_freeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JMData.onEvent("newBoostViewClickToCpu");
                getActivity().finish();
                startActivity(new Intent(getActivity(), CPUFreezeActivity.class));
            }
        });
        btn_trash_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JMData.onEvent("newBoostViewClickToClean");
                getActivity().finish();
                startActivity(new Intent(getActivity(), WasteRemovalActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        JMData.onEvent("newBoostViewSuccessArrive");
        acceleratedFragmentBackPressed = (onAcceleratedFragmentBackPressed) getActivity();
        acceleratedFragmentBackPressed.pressBack(this);
        titleBar.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    public interface onAcceleratedFragmentBackPressed {
        void pressBack(AcceleratedFragment acceleratedFragment);
    }
}
