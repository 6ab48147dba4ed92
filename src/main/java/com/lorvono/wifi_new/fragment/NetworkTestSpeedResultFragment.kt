/*
 * Shows the speed result. One number from NetworkSpeedActivity.getRandomNum fills a broadband
 * label, and the same number multiplied by 256 fills a kb/s label. The back arrow finishes the
 * host activity.
 */
package com.lorvono.wifi_new.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cc.wififast.R
import com.lorvono.longsh1z.ui.fragment.BaseFragment
import com.lorvono.wifi_new.activity.NetworkSpeedActivity
import com.lorvono.wifi_new.bean.WifiBean

class NetworkTestSpeedResultFragment : BaseFragment() ,View.OnClickListener{
    var wifiBean: WifiBean = WifiBean();

    override fun getLayout(): Int {
        return R.layout.fragment_network_test_speed_result
    }

    override fun initData() {

    }

    override fun initViews(view: View) {

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this);
        // The same value feeds both labels, so they always agree: 4 gives "相当于4m宽带" and 1024kb/s,
        // while 3 gives 768kb/s.
        var randomNum = NetworkSpeedActivity.getRandomNum(4,4);

        requireView().findViewById<TextView>(R.id.tv_broadband).text ="相当于"+ randomNum +"m宽带";

        requireView().findViewById<TextView>(R.id.tv_wifi_speed).text =(randomNum*256).toString() +"kb/s";

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }
    override fun onClick(v: View?) {
        // Compared by identity with a fresh lookup of the back arrow in this view.
        if(v==requireView().findViewById<ImageView>(R.id.iv_back)){
            activity?.finish();
        }
    }

    companion object{
        private const val TAG="NetworkTestSpeedResultFragment";
    }
}
