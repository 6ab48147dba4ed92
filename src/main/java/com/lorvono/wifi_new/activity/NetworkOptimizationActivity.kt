/*
 * Shows a timed optimization screen for a named Wi-Fi network. launch puts the name into the
 * intent, and onCreate reads it into the shared companion field, shows it, starts two spinning
 * icons and schedules a one-shot timer task. After 3000 ms that task closes this screen and opens
 * the result screen. The back button closes the screen early, and onDestroy cancels the timer so a
 * pending task is dropped.
 */
package com.lorvono.wifi_new.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cc.wififast.R
import com.lorvono.wifi_new.utils.StatusBarUtils
import com.lorvono.wifi_new.utils.datalog.DataLogHelper

import java.util.Timer
import java.util.TimerTask

/**
 * 网络优化
 */
class NetworkOptimizationActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Companion field, so the last name shown here can still be read after the activity is
         * gone; onCreate sets it to an empty string when the extra is missing.
         */
        var wifi_name = ""
        var WIFI_NAME_KRY = "WIFI_NAME_KRY"
        fun launch(context: Context, wifiName: String) {
            val intent = Intent(context, NetworkOptimizationActivity::class.java)
            intent.putExtra(WIFI_NAME_KRY, wifiName)
            context.startActivity(intent)
        }
    }

    /**
     * Created in onCreate only if not already present, and cancelled in onDestroy, which drops the
     * task if it has not run yet.
     */
    var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataLogHelper.getInstance()
            .logBasicEvent("show_ui_view", "view_id", javaClass.simpleName)
        StatusBarUtils.setImmersiveStatusBar(this) //设置沉浸式状态栏
        setContentView(R.layout.activity_network_optimization)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        wifi_name = intent.getStringExtra(WIFI_NAME_KRY) ?: ""
        findViewById<TextView>(R.id.tv_wifi_name).setText(wifi_name)
        rotateImage(findViewById(R.id.iv_loading1))
        rotateImage(findViewById(R.id.iv_loading2))
        if (timer == null) {
            timer = Timer()
        }
        // Runs once on the Timer's own thread after 3000 ms, closing this screen before the result
        // screen opens so only the result remains.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                finish()
                NetworkOptimizationResultActivity.launch(this@NetworkOptimizationActivity)
            }
        }, 3000)
    }


    /**
     * 旋转图标
     */
    private fun rotateImage(imageView: ImageView) {
        val rotateAnimation =
            AnimationUtils.loadAnimation(this, R.anim.img_animation)
        // Replacing the loaded interpolator with a linear one keeps the rotation at a constant
        // speed.
        rotateAnimation.interpolator = LinearInterpolator()
        imageView.startAnimation(rotateAnimation)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is compared with the back button looked up again by id, so other
            // views do nothing.
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

}
