package com.lorvono.longsh1z.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cc.wififast.R;
import com.lorvono.longsh1z.ui.activity.PhoneAccelerateActivity;
import com.lorvono.longsh1z.ui.utils.WasteRemovalState;
import com.lorvono.longsh1z.ui.widget.TitleBar;
import com.wgutils.MessageEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcceleratingFragment extends BaseFragment{
    private static final String TAG = "AcceleratingFragment";
    private static boolean isClickedAd;
    private TitleBar titleBar;
    private LottieAnimationView lottie_rocket;
    private TextView tv_acceleratedHint;
    private Timer timer;
    @Override
    public void onResume() {
        super.onResume();
        lottie_rocket.setVisibility(View.VISIBLE);
        tv_acceleratedHint.setVisibility(View.GONE);
        if (isClickedAd){
            lottie_rocket.playAnimation();
            isClickedAd = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lottie_rocket!=null)lottie_rocket.cancelAnimation();
        if (timer!=null)timer.cancel();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_phone_accelerating;
    }

    @Override
    public void initViews(View view) {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        lottie_rocket = view.findViewById(R.id.lottie_rocket);
        tv_acceleratedHint = view.findViewById(R.id.tv_acceleratedHint);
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
        lottie_rocket.setSpeed(0.8f);
        lottie_rocket.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv_acceleratedHint.setVisibility(View.VISIBLE);
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        OptimizedFragment optimizedFragment = new OptimizedFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("whichfunction", WasteRemovalState.PHONE_ACCELERATE);
                        optimizedFragment.setArguments(bundle);
                        ((PhoneAccelerateActivity)getActivity()).replaceFragment(optimizedFragment);
                    }
                };
                timer.schedule(timerTask,2500 );
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        lottie_rocket.playAnimation();
    }
}
