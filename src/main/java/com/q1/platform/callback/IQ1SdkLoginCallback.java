/*
 * Listener for login results: onLogin gets the user's details, and onError gets a code and a
 * message.
 */
package com.q1.platform.callback;

public interface IQ1SdkLoginCallback{
	public void onLogin(Q1UserInfo userInfo);

	public void onError(int code, String msg);
}
