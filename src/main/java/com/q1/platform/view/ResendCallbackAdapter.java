package com.q1.platform.view;

import android.os.Handler;

import com.q1.platform.callback.ResendCallback;

final class ResendCallbackAdapter implements ResendCallback {
	private RegisterResultHandler handler;

	ResendCallbackAdapter(RegisterResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onTick() {
		Handler localHandler = null;
		if (this.handler.registerView.handler != null) {
			localHandler = this.handler.registerView.handler;
			Runnable localRunnable = this.handler.registerView.countdownTask;
			localHandler.post(localRunnable);
		}
	}
}
