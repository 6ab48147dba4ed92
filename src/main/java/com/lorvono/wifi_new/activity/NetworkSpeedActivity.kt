/*
 * Hosts the speed-test screen. onCreate places a NetworkTestSpeedFragment in the container and
 * keeps this activity in a static field until onDestroy. When an intent carries the "lsz_notify"
 * flag, judgeBuried logs a notification click and moves LockerService to state 3. If the service's
 * current red position is 3, it then rebuilds the service's notification with a different icon and
 * posts it again under the same id. onNewIntent runs the same check for intents sent to an
 * existing instance and ignores any exception.
 */
package com.lorvono.wifi_new.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.cc.wififast.R
import com.lorvono.wifi_new.bean.WifiBean
import com.lorvono.wifi_new.fragment.NetworkTestSpeedFragment
import com.lorvono.wifi_new.utils.StatusBarUtils
import com.lorvono.wifi_new.utils.datalog.DataLogHelper
import com.beldezo.service.LockerService

import java.util.Random

/**
 * 测速界面
 */
class NetworkSpeedActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val TAG = "NetworkSpeedActivity"
        var WIFI_INFO_KEY = "WIFI_INFO_KEY"
        var wifiInfoStr: String? = null
        var instance: NetworkSpeedActivity? = null
        fun launch(context: Context) {
            context.startActivity(Intent(context, NetworkSpeedActivity::class.java))
        }

        /**
         * 获取随机数
         */
        fun getRandomNum(randomStart: Int, randomRange: Int): Int {
            // The result lies in randomStart up to randomStart + randomRange - 1, so (50, 20)
            // gives 50 to 69. randomRange must be positive, or nextInt throws.
            return Random().nextInt(randomRange) + randomStart
        }
    }

    var wifiBean = WifiBean()
    var networkTestSpeedFragment : NetworkTestSpeedFragment?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataLogHelper.getInstance()
            .logBasicEvent("show_ui_view", "view_id", javaClass.simpleName)
        StatusBarUtils.setImmersiveStatusBar(this) //设置沉浸式状态栏
        setContentView(R.layout.activity_network_speed)
        // This instance is kept in a static field until onDestroy so other code can reach the
        // running speed-test screen.
        instance = this
        networkTestSpeedFragment= NetworkTestSpeedFragment()
        replaceFragment(networkTestSpeedFragment)
        judgeBuried(intent)
    }
    fun replaceFragment(fragment: Fragment?) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            // A null fragment throws at the !!. That failure, like any other during the
            // transaction, ends in finish and closes the screen.
            transaction.replace(R.id.fl_container, fragment!!)
            transaction.commit()
        }catch (e:Exception){
            finish()
        }
    }

    /**
     * 判断是否需要打点
     */
    private fun judgeBuried(intent: Intent?) {
        // A null intent or a missing extra counts as false, so nothing is logged or changed.
        if (intent != null && intent.getBooleanExtra("lsz_notify", false)) {
            DataLogHelper.getInstance().logBasicEvent("click_notification")
            LockerService.changeState(3)
            if (LockerService.positionCurrentRed == 3) {
                val service = LockerService()
                // The notification comes from a newly built LockerService object, and only its
                // icon view is changed before it is posted.
                val notification = service.getMyActivityNotification(packageName, this)
                val contentView = notification.contentView
                contentView.setImageViewResource(R.id.iv_light, R.drawable.icon5)

                val manager: NotificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Posting under LockerService.NOTIF_ID replaces the notification already shown
                // with that id.
                manager.notify(LockerService.NOTIF_ID, notification)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            // Exceptions from the notification check are caught and ignored here, unlike the call
            // in onCreate.
            judgeBuried(intent)
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static reference is cleared only if it still points at this activity, so a newer
        // instance that has already replaced it stays reachable.
        if (instance === this) instance = null
    }
}
