package com.lorvono.wifi_new.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cc.wififast.R;
import com.lorvono.wifi_new.WifiSupport;

/**
 * Password dialog for a secured network: connects through WifiSupport with the cipher of the
 * network's capabilities.
 */
public class WifiLinkDialog extends Dialog {

    public interface OnClickMethodListener {
        void onConnectSuccess();

        void onConnectFailure();
    }

    private final String wifiName;
    private final String capabilities;
    private OnClickMethodListener onClickMethodListener;

    public WifiLinkDialog(Context context, int themeResId, String wifiName, String capabilities) {
        super(context, themeResId);
        this.wifiName = wifiName;
        this.capabilities = capabilities;
        // Built with the application context there is no activity window to attach to, so the
        // dialog goes into an overlay window (SYSTEM_ALERT_WINDOW).
        if (!(context instanceof Activity) && getWindow() != null) {
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_link);
        ((TextView) findViewById(R.id.tv_wifi_name)).setText(wifiName);
        final EditText password = findViewById(R.id.et_password);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiSupport.WifiCipherType type = WifiSupport.getWifiCipher(capabilities);
                boolean connected = WifiSupport.addNetWork(
                        WifiSupport.createWifiConfig(wifiName, password.getText().toString(), type), getContext());
                if (connected) {
                    dismiss();
                }
                if (onClickMethodListener != null) {
                    if (connected) {
                        onClickMethodListener.onConnectSuccess();
                    } else {
                        onClickMethodListener.onConnectFailure();
                    }
                }
            }
        });
    }

    public void setOnClickMethodListener(OnClickMethodListener listener) {
        this.onClickMethodListener = listener;
    }
}
