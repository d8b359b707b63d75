/*
 * Adapts the resend countdown to the register view: each tick posts the view's countdownTask to
 * its handler. A tick is skipped while that handler is null.
 */
package com.q1.platform.view;

import com.q1.platform.callback.ResendCallback;

final class ResendCallbackAdapter implements ResendCallback {
	private RegisterResultHandler handler;

	ResendCallbackAdapter(RegisterResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onTick() {
		if (this.handler.registerView.handler != null) {
			this.handler.registerView.handler.post(this.handler.registerView.countdownTask);
		}
	}
}
