/*
 * Key listener for the JavaScript prompt dialog that logs every key event and consumes it, so keys
 * never cancel the prompt.
 */
package com.q1.platform.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PromptKeyListener implements DialogInterface.OnKeyListener {
	PromptKeyListener(DialogChromeClient owner) {}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		ViewRequest.logDebug("onJsPrompt","keyCode==" + keyCode + "event=" + event);
        return true;
	}
}
