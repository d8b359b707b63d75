/*
 * A plain dialog that ignores key-down events and opens only over an Activity that is not
 * finishing.
 */
package com.q1.platform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public final class ActivityDialog extends Dialog {

	private Context context;
	public ActivityDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Returning false skips Dialog's default key handling, so the back key does not close this
	 * dialog that way.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}
	
	@Override
	public final void show() {
		// only shown on a running activity
		boolean finishing = true;
		// A context that is not an Activity leaves finishing true, so the dialog is never shown
		// for it.
		if(context instanceof Activity)
		{
			finishing = ((Activity)context).isFinishing();
		}		
		if(!finishing){
			super.show();
		}
	}
}
