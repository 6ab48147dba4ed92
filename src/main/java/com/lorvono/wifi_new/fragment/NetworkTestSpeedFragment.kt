/*
 * Shows a speed-test screen. When the view is built, it spins a loading image and starts three
 * schedulers that keep refreshing the delay, download and upload labels. After three seconds it
 * swaps itself for the result fragment through the activity's static instance. The connect button
 * joins the hotspot in wifiBean with an open configuration, or opens WifiLinkDialog for a secured
 * one. Timer and executor threads touch views only through runOnUiThread, and onDestroyView stops
 * both.
 */
package com.lorvono.wifi_new.fragment

import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.cc.wififast.R
import com.lorvono.CustomApplication
import com.lorvono.longsh1z.ui.fragment.BaseFragment
import com.lorvono.wifi_new.WifiSupport
import com.lorvono.wifi_new.activity.NetworkSpeedActivity
import com.lorvono.wifi_new.bean.WifiBean
import com.lorvono.wifi_new.view.WifiLinkDialog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class NetworkTestSpeedFragment : BaseFragment(),View.OnClickListener {
    /**
     * Starts with every field null. A null state matches neither check in onClick, so the connect
     * button does nothing until this is filled.
     */
    var wifiBean: WifiBean = WifiBean();
    var networkTestSpeedResultFragment:NetworkTestSpeedResultFragment?=null;
   /**
    * Created lazily in rotateImage; set back to null after onDestroyView cancels it.
    */
   public var timer: Timer?=null;
    /** The three label schedulers, shut down in onDestroyView. */
    private var timerServices: List<ScheduledExecutorService> = emptyList()


    override fun getLayout(): Int {
        return R.layout.fragment_network_test_speed
    }

    override fun initData() {

    }

    override fun initViews(view: View) {

        requireView().findViewById<Button>(R.id.btn_wifi_connect).setOnClickListener(this);
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this);
        val imageView = requireView().findViewById<ImageView>(R.id.iv_loading);
        rotateImage(imageView);
        startUpload();

    }

     override fun onClick(view: View?) {
        // Views are matched by identity against fresh lookups in the current view, so requireView
        // throws if a click arrives after the view is destroyed.
        if(view==requireView().findViewById<ImageView>(R.id.iv_back)){
            activity?.finish();
        }else if(view==requireView().findViewById<Button>(R.id.btn_wifi_connect)){

            Log.d("WifiDetailsActivity", "立即连接")
            // String?.equals returns false on a null state, so an unset bean skips both branches.
            if (wifiBean.state.equals("已连接")) {
                Toast.makeText(activity, "WIFI已连接", Toast.LENGTH_SHORT).show()
                return;
            }
            if (wifiBean.state.equals("未连接") || wifiBean.state.equals("已连接")) {
                // Open networks connect directly, and any other cipher type goes to the password
                // dialog. capabilities!! throws if it was never set.
                if (WifiSupport.getWifiCipher(wifiBean.capabilities!!) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) { //开放式。
                    val tempConfig = WifiSupport.isExsits(
                        wifiBean.wifiName!!,
                        activity!!
                    )
                    if (tempConfig == null) { //没有已保存的配置时新建一个开放式配置
                        val wifiConfig = WifiSupport.createWifiConfig(
                            wifiBean.wifiName!!,
                            null,
                            WifiSupport.WifiCipherType.WIFICIPHER_NOPASS
                        )
                        WifiSupport.addNetWork(
                            wifiConfig,
                            activity!!
                        )
                    } else {

                        WifiSupport.addNetWork(
                            tempConfig,
                            activity!!
                        )
                    }
                }  else {
                    noConfigurationWifi()
                }
            }

        }
    }

    /**
     * 未配置无线网
     */
    private fun noConfigurationWifi() {
        // Built with the application context rather than the activity, with the hotspot name and
        // capabilities passed through unchanged.
        val wifiLinkDialog =
            WifiLinkDialog(
                CustomApplication.context,
                R.style.dialog_download,
                wifiBean.wifiName,
                wifiBean.capabilities
            )
        // The listener is attached after show, and both callbacks are empty, so this fragment is
        // not told how the connection ended.
        if (!wifiLinkDialog.isShowing) {
            wifiLinkDialog.show()
            wifiLinkDialog.setOnClickMethodListener(object : WifiLinkDialog.OnClickMethodListener {
                override fun onConnectSuccess() {

                }

                override fun onConnectFailure() {

                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel();
        // A cancelled timer takes no more tasks, so a new view gets a new one.
        timer = null
        // shutdownNow stops further label updates. A task already posted to the UI thread can
        // still run, but it reaches views only through activity?. and a nullable lookup.
        timerServices.forEach { it.shutdownNow() }
    }
    /**
     * Starts the spinner and schedules one task on the shared timer for 3000 ms later, which stops
     * the spinner and replaces this fragment with a new result fragment.
     */
    private fun rotateImage(imageView: ImageView) {

        // 创建一个旋转的动画
        val rotateAnimation: Animation =
            AnimationUtils.loadAnimation(getActivity(), R.anim.img_animation)

        // 创建一个线性插值器
        val interpolator = LinearInterpolator()

        // 将插值器设置为旋转动画的插值器
        rotateAnimation.interpolator = interpolator

        // 将动画设置到 ImageView 上
        imageView.startAnimation(rotateAnimation);
        if(timer==null){
            timer=Timer();
        }
        timer?.schedule(object : TimerTask(){
            override fun run() {

                // TimerTask runs on the timer's own thread, so view work is posted to the UI
                // thread. A detached fragment has a null activity, and then nothing happens.
                activity?.runOnUiThread {

                    rotateAnimation.cancel();
                    networkTestSpeedResultFragment= NetworkTestSpeedResultFragment()
                    // If the activity's instance is null, no replacement happens.
                    NetworkSpeedActivity.instance?.replaceFragment(networkTestSpeedResultFragment);
                }

            }

        },3000);


    }

     /**
      * Each label gets its own single-thread scheduler with zero initial delay: delay every 1500
      * ms, download speed every 300 ms and upload speed every 600 ms.
      */
     private fun startUpload() {

        val timerService = Executors.newSingleThreadScheduledExecutor()
        val timerService2 = Executors.newSingleThreadScheduledExecutor()
        val timerService3 = Executors.newSingleThreadScheduledExecutor()
        val task1 = object : Runnable {
            override fun run() {
                activity?.runOnUiThread {
                    activity?.findViewById<TextView>(R.id.tv_network_delay)?.text =  NetworkSpeedActivity.getRandomNum(30,100).toString() + "ms"
                }

            }
        }
        val task2 = object : Runnable {
            override fun run() {
                activity?.runOnUiThread {
                    activity?.findViewById<TextView>(R.id.tv_wifi_speed)?.text=NetworkSpeedActivity.getRandomNum(1000,500).toString() + "k/s"
                }
            }
        }


        val task3 = object : Runnable {
            override fun run() {
                activity?.runOnUiThread {
                    activity?.findViewById<TextView>(R.id.tv_upload_speed)?.text=NetworkSpeedActivity.getRandomNum(300,100).toString() + "/ms"
                }
            }
        }

        timerService?.scheduleAtFixedRate(task1, 0, 1500, TimeUnit.MILLISECONDS);
        timerService2?.scheduleAtFixedRate(task2, 0, 300, TimeUnit.MILLISECONDS);
        timerService3?.scheduleAtFixedRate(task3, 0, 600, TimeUnit.MILLISECONDS);
        // Kept so onDestroyView can shut down all three.
        timerServices = listOf(timerService, timerService2, timerService3)
    }

    companion object {
        private const val TAG="NetworkTestSpeedFragment";
    }
}
