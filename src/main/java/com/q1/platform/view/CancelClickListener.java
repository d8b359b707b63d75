/*
 * Cancel-button handler for the JavaScript confirm dialog; cancelling the held result makes the
 * page's confirm() return false.
 */
package com.q1.platform.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private final JsResult result;
	CancelClickListener(DialogChromeClient owner, JsResult result) {
		this.result = result;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        result.cancel(); 
	}
}
