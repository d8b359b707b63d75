/*
 * Callback that logs in, once its earlier request succeeds, with the user name and password
 * captured at construction. It hands the login result to LoginSuccessTask along with a new
 * cancellation source.
 */
package com.q1.platform.view;

import org.json.JSONObject;

import com.q1.sdk.api.AccountApi;
import com.q1.sdk.api.DefaultResponseCallback;
import bolts.CancellationTokenSource;

final class LoginTask extends DefaultResponseCallback {
  private final String userName;

  private final String password;

  LoginTask(final ForgetpwdClickListener listener, final String userName, final String password) {
    this.userName = userName;
    this.password = password;
  }

  @Override
  public final void onSuccess(final JSONObject response) {
    AccountApi.login(this.userName, this.password, new LoginSuccessTask(this), new CancellationTokenSource());
  }
}
