package com.q1.platform.view;

import java.util.TimerTask;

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
		if (this.owner.resendCallback != null) {
			this.owner.resendCallback.onTick();
		}
		if (this.owner.resendSeconds <= 0) {
			this.owner.resendTimer.cancel();
		}
	}
}
