/*
 * Key listener for the JavaScript confirm dialog that logs every key event and consumes it, so the
 * back key cannot close it.
 */
package com.q1.platform.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ConfirmKeyListener implements DialogInterface.OnKeyListener {
	ConfirmKeyListener(DialogChromeClient owner) {}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		ViewRequest.logDebug("onJsConfirm","keyCode==" + keyCode + "event=" + event);
        return true;
	}
}
