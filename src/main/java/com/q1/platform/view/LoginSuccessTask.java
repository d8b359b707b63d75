/*
 * Callback for the login that LoginTask starts: it runs the default success handling, then
 * dismisses all SDK views.
 */
package com.q1.platform.view;

import org.json.JSONObject;

import com.q1.sdk.api.DefaultResponseCallback;

final class LoginSuccessTask extends DefaultResponseCallback {
	LoginSuccessTask(LoginTask loginTask) {
	}

	@Override
	public final void onSuccess(JSONObject response) {
		super.onSuccess(response);
		ViewManager.getInstance().dismissAll();
	}
}
