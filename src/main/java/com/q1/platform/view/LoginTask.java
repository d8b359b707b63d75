package com.q1.platform.view;

import org.json.JSONObject;

import com.q1.sdk.api.AccountApi;
import com.q1.sdk.api.DefaultResponseCallback;
import bolts.CancellationTokenSource;

final class LoginTask extends DefaultResponseCallback {
  private final String userName;

  private final String password;

  LoginTask(final ForgetpwdClickListener paramForgetpwdClickListener, final String paramString, final String paramString1) {
    this.userName = paramString;
    this.password = paramString1;
  }

  @Override
  public final void onSuccess(final JSONObject paramJSONObject) {
    final String str1 = this.userName;
    final String str2 = this.password;
    AccountApi.login(str1, str2, new LoginSuccessTask(this), new CancellationTokenSource());
  }
}
