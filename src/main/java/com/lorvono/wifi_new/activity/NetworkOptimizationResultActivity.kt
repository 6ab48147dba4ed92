/*
 * Shows the result of the optimization screen. launch starts it with no transition animation, and
 * onCreate fills one text view with an HTML-styled line whose percentage is random. The back
 * button is the only click handled, and it closes the screen.
 */
package com.lorvono.wifi_new.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cc.wififast.R
import com.lorvono.wifi_new.utils.StatusBarUtils
import com.lorvono.wifi_new.utils.datalog.DataLogHelper

import kotlin.random.Random

/**
 * 网络优化结果界面
 */
class NetworkOptimizationResultActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, NetworkOptimizationResultActivity::class.java))
            // Passing 0 for both animations removes the enter and exit transitions.
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataLogHelper.getInstance()
            .logBasicEvent("show_ui_view", "view_id", javaClass.simpleName)
        StatusBarUtils.setImmersiveStatusBar(this) //设置沉浸式状态栏
        setContentView(R.layout.activity_network_optimization_result)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // Random.nextInt(10) gives 0 to 9, so the figure shown is 10 to 19; for example 3 yields
        // "13%", with the label in white and the number in yellow.
        val conent =
            "<font color='#FFFFFF'>网络提升</font><font color='#FFD52F'>" + (10 + Random.nextInt(10)) + "%</font>"
        findViewById<TextView>(R.id.tv_progress).text = Html.fromHtml(conent)
    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
        }
    }
}
