/*
 * Base for dialogs that back presses and outside touches cannot cancel, and that open only while
 * their Activity is running.
 */
package com.q1.platform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

class BaseDialog extends Dialog{
	private Context context;
	
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void show() {
		// only shown on a running activity
		boolean finishing = true;
		// A context that is not an Activity counts as finishing, so show() does nothing for it.
		if(context instanceof Activity)
		{
			finishing = ((Activity)context).isFinishing();
		}		
		if(!finishing){
			super.show();
		}
	}

}
