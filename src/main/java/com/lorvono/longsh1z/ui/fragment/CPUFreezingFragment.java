package com.lorvono.longsh1z.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.Alog;
import com.cc.wififast.R;
import com.lorvono.longsh1z.ui.activity.CPUFreezeActivity;
import com.lorvono.longsh1z.ui.utils.WasteRemovalState;
import com.lorvono.longsh1z.ui.widget.TitleBar;
import com.wgutils.MessageEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CPUFreezingFragment extends BaseFragment {
    private static final String TAG = "CPUFreezingFragment";
    private ImageView iv_rotating;
    private static boolean isClickedAd = false;
    private ObjectAnimator rotateAnimator;
    private Timer timer;
    private TitleBar titleBar;
    @Override
    public int getLayout() {
        return R.layout.fragment_cpu_freezing;
    }

    @Override
    public void initViews(View view) {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        iv_rotating = view.findViewById(R.id.iv_rotating);
        titleBar = view.findViewById(R.id.titleBar);
    }
    @Subscribe
    public void onEvent(MessageEvent event){
        Log.d(TAG, "onEvent = " + event.state);
    }

    @Override
    public void initData() {
        titleBar.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        rotateAnimator = ObjectAnimator.ofFloat(iv_rotating,"rotation",0f,720f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);//-1表示无限循环
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);//iv_rotating会重头旋转，而不是逆向
        rotateAnimator.setInterpolator(new LinearInterpolator());//设置动画效果(线性动画)
        playAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(rotateAnimator!=null)rotateAnimator.cancel();
        if (timer!=null)timer.cancel();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void playAnimation() {
        Alog.i("djtest", "----------CPUFreezingFragment: ----------playAnimation----------");
        rotateAnimator.start();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                OptimizedFragment optimizedFragment = new OptimizedFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("whichfunction", WasteRemovalState.CPU_FREEZE);
                optimizedFragment.setArguments(bundle);
                ((CPUFreezeActivity)getActivity()).replaceFragment(optimizedFragment);
            }
        };
        timer.schedule(timerTask,3000 );
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if (isClickedAd){
            playAnimation();
            isClickedAd = false;
        }

    }
}
