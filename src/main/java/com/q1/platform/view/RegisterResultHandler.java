/*
 * Success callback for the register view. The first time it runs, it switches from the phone
 * layout to the code layout and sets resending, so later calls leave the layouts alone. It then
 * stores the server's canbind value as bindMode and starts the resend countdown.
 */
package com.q1.platform.view;

import android.view.View;

import org.json.JSONObject;

import com.q1.sdk.api.DefaultResponseCallback;

final class RegisterResultHandler extends DefaultResponseCallback {

	final Q1RegisterView registerView;

	RegisterResultHandler(Q1RegisterView registerView) {
		this.registerView = registerView;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		super.onSuccess(response);
		if (!registerView.resending) {
			if (registerView.phoneRegisterLayout1 != null) {
				registerView.phoneRegisterLayout1.setVisibility(View.GONE);
			}
			if (registerView.phoneRegisterLayout2 != null) {
				registerView.phoneRegisterLayout2.setVisibility(View.VISIBLE);
			}
			registerView.resending = true;
		}

		// optInt gives 0 when canbind is missing, so binding is turned off.
		registerView.bindMode = response.optInt("canbind");

		ViewManager.getInstance().StartResend(new ResendCallbackAdapter(this));
	}
}
