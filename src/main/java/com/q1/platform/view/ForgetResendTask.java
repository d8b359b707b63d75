package com.q1.platform.view;

import java.util.TimerTask;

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
		if (this.owner.forgetResendCallback != null) {
			this.owner.forgetResendCallback.onTick();
		}
		if (this.owner.forgetResendSeconds <= 0) {
			this.owner.forgetResendTimer.cancel();
		}
	}
}
