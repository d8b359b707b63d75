package com.q1.platform.view;

import org.json.JSONObject;

import com.q1.sdk.api.DefaultResponseCallback;

final class LoginSuccessTask extends DefaultResponseCallback {
	LoginSuccessTask(LoginTask paramLoginTask) {
	}

	@Override
	public final void onSuccess(JSONObject paramJSONObject) {
		super.onSuccess(paramJSONObject);
		ViewManager.getInstance().dismissAll();
	}
}
