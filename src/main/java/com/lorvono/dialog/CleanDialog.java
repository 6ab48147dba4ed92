/*
 * Dialog that shows an HTML-formatted description and one button that runs the action callback.
 * Only the first show call on an instance reaches the framework, and cancelling it calls the
 * dismiss callback.
 */
package com.lorvono.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cc.wififast.R;

public class CleanDialog extends BaseDialogFragment implements View.OnClickListener{

	private TextView mainDesc;
	private Button cleanEnableButton;

	/**
	 * Once set, it is never reset, so this instance cannot be shown again even after it is
	 * dismissed.
	 */
	private boolean hasShow = false;
	@Override
	public void show(FragmentManager manager, String tag) {
		if(!hasShow){
			super.show(manager, tag);
			hasShow = true;
		}else{
			hasShow = true;
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialogInterface)
    {
        // setDismissListener must be called before the dialog can be cancelled, because the
        // listener is called without a null check.
        disMissListener.closeSthing();
        super.onCancel(dialogInterface);
    }

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style has to be set in onCreate, because onCreateDialog reads the theme right after
		// this.
		setStyle(STYLE_NO_TITLE,R.style.dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.clean_dialog_main, container);
		mainDesc = view.findViewById(R.id.main_desc);
		cleanEnableButton = view.findViewById(R.id.clean_enable_button);
		// Html.fromHtml renders the markup in the string resource as styled text.
		mainDesc.setText(Html.fromHtml(String.format(getString(R.string.clean_dialog_main_desc))));
		cleanEnableButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.clean_enable_button:
			    // The action callback is optional, and without it the button does nothing.
			    if(mDealListener != null){
					mDealListener.deal();
			    }
				break;
		}
	}

}
