/*
 * Receives each tick of Q1ViewManager's resend countdowns, with the count still left.
 */
package com.q1.platform.callback;

public interface IQ1SDKResendCallBack {
	public void onResponse(int pResendTime);
}
