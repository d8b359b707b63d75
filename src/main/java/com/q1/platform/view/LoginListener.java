/*
 * Response callback for login. A failure shows a toast chosen by the error code, and success
 * dismisses every SDK view.
 */
package com.q1.platform.view;

import org.json.JSONObject;

import com.q1.sdk.api.ResponseCallback;

final class LoginListener implements ResponseCallback {

  LoginListener(Q1LoginView loginView) {
  }

  @Override
  public final void onError(int errorCode) {
	  ViewRequest.showToast(errorCode);
  }

  @Override
  public final void onSuccess(JSONObject response) {
    ViewManager.getInstance().dismissAll();
  }
}
