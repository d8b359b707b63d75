package com.q1.platform.view;

import java.util.TimerTask;

import com.q1.platform.callback.ResendCallback;

/**
 * Per-second tick of the forgot-password countdown; it stops the owner's timer once the count
 * reaches zero.
 */
final class ForgetResendTask extends TimerTask {
	private ViewManager owner;
	ForgetResendTask(ViewManager owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		this.owner.forgetResendSeconds--;
		// Read once: dismissAll may clear the field on the main thread meanwhile.
		ResendCallback callback = this.owner.forgetResendCallback;
		if (callback != null) {
			callback.onTick();
		}
		if (this.owner.forgetResendSeconds <= 0) {
			this.owner.forgetResendTimer.cancel();
		}
	}
}
