/*
 * OK-button handler for the JavaScript prompt dialog that answers the page with the text in the
 * input field.
 */
package com.q1.platform.view;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class PromptConfirmListener implements DialogInterface.OnClickListener {
	private final JsPromptResult result;
	private final EditText input;
	PromptConfirmListener(DialogChromeClient owner, JsPromptResult result, EditText editText) {
		this.result = result;
		this.input = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // Reads the text at click time, so edits made after the dialog opened are included.
        result.confirm(input.getText().toString());
	}
}
