/*
 * Builds a non-cancelable dialog from a fixed layout and lets the caller fill in its title,
 * message and both buttons. The buttons only call the given listener, so closing the dialog is up
 * to that listener.
 */
package com.lorvono.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.cc.wififast.R;

/**
 * Dialog with a title, a message whose links can be tapped, and yes/no buttons.
 */
public class SelfDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button yesButton;
    private final Button noButton;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public SelfDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.self_dialog);
        // Back presses and outside taps do nothing, so a button is the only way out.
        setCancelable(false);
        titleView = findViewById(R.id.self_dialog_title);
        messageView = findViewById(R.id.self_dialog_message);
        yesButton = findViewById(R.id.self_dialog_yes);
        noButton = findViewById(R.id.self_dialog_no);
        // Without this movement method, clickable spans in the message would not respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * This is an overload taking a String: it writes into the layout's title view, while Dialog's
     * own setTitle with a CharSequence still targets the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSpannableString(SpannableString message) {
        messageView.setText(message);
    }

    public void setYesOnclickListener(String label, final onYesOnclickListener listener) {
        yesButton.setText(label);
        // The listener is called without a null check, so one must be passed; the same holds for
        // the no button.
        yesButton.setOnClickListener(v -> listener.onYesClick());
    }

    public void setNoOnclickListener(String label, final onNoOnclickListener listener) {
        noButton.setText(label);
        noButton.setOnClickListener(v -> listener.onNoClick());
    }
}
