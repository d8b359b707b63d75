/*
 * Cancel-button handler for the JavaScript prompt dialog; cancelling the held result makes the
 * page's prompt() return null.
 */
package com.q1.platform.view;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class PromptCancelClickListener implements DialogInterface.OnClickListener {
	private final JsPromptResult result;
	PromptCancelClickListener(DialogChromeClient owner, JsPromptResult result) {
		this.result = result;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        result.cancel(); 
	}
}
