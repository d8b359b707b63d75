/*
 * Runnable that calls updateResendText with -1 on the register view it was given.
 */
package com.q1.platform.view;

final class ResetCountdownTask implements Runnable {
	private Q1RegisterView registerView;

	ResetCountdownTask(Q1RegisterView view) {
		this.registerView = view;
	}

	@Override
	public final void run() {
		this.registerView.updateResendText(-1);
	}
}
