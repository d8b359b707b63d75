/*
 * Callback for phone registration. After the default success handling, it logs in using the phone
 * and code it was given as the user name and password, and reports through PostRegisterCallback.
 */
package com.q1.platform.view;

import org.json.JSONObject;

import com.q1.sdk.api.AccountApi;
import com.q1.sdk.api.DefaultResponseCallback;
import bolts.CancellationTokenSource;

final class RegisterAutoLoginTask extends DefaultResponseCallback {

	private final String userName;

	private final String password;

	RegisterAutoLoginTask(RegisterClickListener listener, String userName,
			String password) {
		this.userName = userName;
		this.password = password;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		super.onSuccess(response);
		AccountApi.login(this.userName, this.password, new PostRegisterCallback(null), new CancellationTokenSource());
	}
}
