package com.q1.platform.view;

import org.json.JSONObject;

import com.q1.sdk.api.ResponseCallback;

final class LoginListener implements ResponseCallback {

  LoginListener(Q1LoginView paramQ1LoginView) {
  }

  @Override
  public final void onError(int paramInt) {
	  ViewRequest.showToast(paramInt);
  }

  @Override
  public final void onSuccess(JSONObject paramJSONObject) {
    ViewManager.getInstance().dismissAll();
  }
}
