/*
 * Dialog that the back key and outside touches cannot dismiss, and whose show() does nothing
 * unless its context is an Activity that is not finishing.
 */
package com.q1.platform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

class DefaultDialog extends Dialog {

	private Context ctx;
	
	public DefaultDialog(Context context) {
		super(context);
		init(context);
	}
	
	public DefaultDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	private void init(Context context) {
		this.ctx = context;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void show() {
		if (!finishing()) {
			super.show();
		}
	}
	
	/**
	 * Any context that is not an Activity counts as finishing, so such a dialog is never shown.
	 */
	private boolean finishing() {
		if (ctx instanceof Activity) {
			return ((Activity)ctx).isFinishing();
		}
		return true;
	}
}
