/*
 * OK-button handler for the JavaScript confirm dialog; confirming the held result makes the page's
 * confirm() return true.
 */
package com.q1.platform.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final JsResult result;
	ConfirmClickListener(DialogChromeClient owner, JsResult result) {
		this.result = result;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
	}
}
