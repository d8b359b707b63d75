/*
 * Key listener for the JavaScript alert dialog that logs each key event and consumes it.
 */
package com.q1.platform.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AlertKeyListener implements DialogInterface.OnKeyListener {
	AlertKeyListener(DialogChromeClient owner) {}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		ViewRequest.logDebug("onJsAlert","keyCode==" + keyCode + "event=" + event);
        // Returning true consumes every key, including back, so no key can dismiss the alert.
        return true;
	}
}
