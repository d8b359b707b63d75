package com.q1.platform.view;

import java.util.TimerTask;

import com.q1.platform.callback.ResendCallback;

/**
 * Per-second tick of the resend countdown; it stops the owner's timer once the count reaches zero.
 */
final class ResendTask extends TimerTask {
	private ViewManager owner;
	ResendTask(ViewManager owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		this.owner.resendSeconds--;
		// Read once: dismissAll may clear the field on the main thread meanwhile.
		ResendCallback callback = this.owner.resendCallback;
		if (callback != null) {
			callback.onTick();
		}
		if (this.owner.resendSeconds <= 0) {
			this.owner.resendTimer.cancel();
		}
	}
}
