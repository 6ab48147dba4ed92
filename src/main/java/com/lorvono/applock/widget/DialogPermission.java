/*
 * Shows the permission layout in a dialog whose single button closes it and then runs the optional
 * listener set with setOnClickListener.
 */
package com.lorvono.applock.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cc.wififast.R;

/**
 * Asks the user for usage access; its button hands over to the caller's listener.
 */
public class DialogPermission extends Dialog {

    public interface onClickListener {
        void onClick();
    }

    private onClickListener mListener;

    public DialogPermission(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.btn_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with it already closed; with
                // no listener the tap only closes it.
                dismiss();
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(onClickListener listener) {
        mListener = listener;
    }
}
