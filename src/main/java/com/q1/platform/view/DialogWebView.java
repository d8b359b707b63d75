/*
 * BaseWebView hosted in a WebDialog; a close request from the page dismisses that dialog.
 */
package com.q1.platform.view;

import android.content.Context;

final class DialogWebView extends BaseWebView {
	private WebDialog dialog;
	
	DialogWebView(WebDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	protected final void dismiss() {
		dialog.dismiss();
	}
}
