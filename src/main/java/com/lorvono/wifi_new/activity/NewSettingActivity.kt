/*
 * Settings screen with a back button and two rows that open the privacy policy and the terms of
 * use in WebViewActivity. The page addresses live in mutable @JvmField companion fields, so Java
 * code reads them as plain static fields. Whatever value a field holds at click time is the page
 * that opens.
 */
package com.lorvono.wifi_new.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.cc.wififast.R
import com.lorvono.wifi_new.utils.StatusBarUtils
import com.lorvono.wifi_new.utils.datalog.DataLogHelper
import com.newstab.activity.WebViewActivity

class NewSettingActivity : AppCompatActivity(), View.OnClickListener {
    companion object {
        @JvmField
        var PRIVACY_AGREEMENT_URL =
            "http://static.example/tools/flash-wifi/static/policy.html"
        @JvmField
        var TERMS_OF_USE_URL =
            "http://static.example/tools/flash-wifi/static/terms.html"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataLogHelper.getInstance()
            .logBasicEvent("show_ui_view", "view_id", javaClass.simpleName)
        StatusBarUtils.setImmersiveStatusBar(this) //设置沉浸式状态栏
        setContentView(R.layout.activity_setting)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_privacy_agreement).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_terms_of_use).setOnClickListener(this)
    }

    /**
     * Each branch compares the clicked view with a fresh lookup by id. Views that match no branch
     * are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<RelativeLayout>(R.id.rl_privacy_agreement) -> {
                WebViewActivity.start(this,PRIVACY_AGREEMENT_URL)
            }
            findViewById<RelativeLayout>(R.id.rl_terms_of_use) -> {
                WebViewActivity.start(this,TERMS_OF_USE_URL)
            }
        }
    }
}
