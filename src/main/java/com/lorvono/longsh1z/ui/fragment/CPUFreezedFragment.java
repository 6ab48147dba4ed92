package com.lorvono.longsh1z.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.log.JMData;
import com.cc.wififast.R;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.activity.WasteRemovalActivity;
import com.lorvono.longsh1z.ui.widget.TitleBar;

import java.util.Random;

public class CPUFreezedFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "CPUFreezedFragment";
    private TextView tv_tempValue;
    private TitleBar titleBar;
    private Button btn_clean,btn_accelerate;
    private onFreezedFragmentBackPressed freezedFragmentBackPressed;
    private FrameLayout layout_banner_ads;

    @Override
    public int getLayout() {
        return R.layout.fragment_cpu_freezed;
    }

    @Override
    public void initViews(View view) {
        tv_tempValue = view.findViewById(R.id.tv_tempValue);
        titleBar = view.findViewById(R.id.titleBar);
        btn_clean = view.findViewById(R.id.btn_clean);
        btn_accelerate = view.findViewById(R.id.btn_accelerate);
        layout_banner_ads = view.findViewById(R.id.layout_banner_ads);

        btn_clean.setOnClickListener(this);
        btn_accelerate.setOnClickListener(this);
    }
    @Override
    public void initData() {
        JMData.onEvent("newCpuViewSuccessArrive");
        freezedFragmentBackPressed = (onFreezedFragmentBackPressed) getActivity();
        freezedFragmentBackPressed.pressBack(this);
        titleBar.setReturnVisibility(View.VISIBLE);
        titleBar.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        Random random = new Random();
        int temp=random.nextInt(4)+27;
        tv_tempValue.setText(String.valueOf(temp)+"℃");//随机显示27~30℃
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_accelerate:
                JMData.onEvent("newCpuViewClickToBoost");
                getActivity().finish();
                startActivity(new Intent(getActivity(), PhoneAccelerateActivity.class));
                break;
            case R.id.btn_clean:
                JMData.onEvent("newCpuViewClickToClean");
                getActivity().finish();
                startActivity(new Intent(getActivity(), WasteRemovalActivity.class));
                break;
        }
    }

    public interface onFreezedFragmentBackPressed {
        void pressBack(CPUFreezedFragment freezedFragment);
    }
}
