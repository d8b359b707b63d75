package com.q1.platform.callback;

public interface ResendCallback {
	/**
	 * Called once a second by the resend countdown, on its timer thread.
	 */
	public void onTick();
}
