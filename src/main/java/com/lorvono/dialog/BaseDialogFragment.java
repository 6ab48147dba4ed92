/*
 * Base for the app's dialog fragments. It holds two optional callbacks that subclasses invoke, a
 * dismiss callback and an action callback. It builds a plain dialog that closes on an outside
 * touch. Exceptions from the framework's show and dismiss are swallowed, so both calls can fail
 * silently.
 */
package com.lorvono.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Subclasses call this when the dialog goes away, for example CleanDialog on cancel.
     */
    public interface DisMissListener
    {
        public abstract void closeSthing();
    };
	/**
	 * Serializable, so an implementation can be stored in a Bundle. The field below is not saved
	 * automatically.
	 */
	public interface DealListener extends Serializable
	{
		public abstract void deal();
	}
    public DisMissListener disMissListener;
    public DealListener mDealListener;
	
	public void setDismissListener(DisMissListener listener)
	{
		disMissListener = listener;
	}
	
	public void setDealListener(DealListener dealListener)
	{
		mDealListener = dealListener;
	}

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme returns the style set through setStyle, so a subclass's setStyle in onCreate
        // takes effect here.
        android.app.Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the base show, such as a commit after the host's state was saved, is
        // dropped. The dialog is then simply not shown.
        try {
            super.show(manager, tag);
        } catch(Exception e) {
            // do nothing
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch(Exception e) {
            // do nothing
        }
    }

    /**
     * Passes every constructor and touch event straight to android.app.Dialog. It gives subclasses
     * a place to change touch handling.
     */
    static class Dialog extends android.app.Dialog {

        public Dialog(Context context) {
            super(context);
        }

        public Dialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }
    }
}
