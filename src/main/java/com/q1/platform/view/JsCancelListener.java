package com.q1.platform.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Answers the page's confirm() with false, or its prompt() with null, when the dialog is cancelled.
 */
final class JsCancelListener implements DialogInterface.OnCancelListener {
	private final JsResult result;
	JsCancelListener(DialogChromeClient owner, JsResult result) {
		this.result = result;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
        result.cancel();
	}
}
