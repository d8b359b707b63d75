/*
 * Holds the account name and password of a registration and, when onSuccess is called, sends a
 * login with them; the login's answer goes to a PostRegisterCallback built around this callback,
 * under a new CancellationTokenSource of its own.
 */
package com.q1.platform.view;

import com.q1.sdk.api.AccountApi;
import com.q1.sdk.api.DefaultResponseCallback;
import bolts.CancellationTokenSource;

import org.json.JSONObject;

final class AccountRegisterAutoLoginCallback extends DefaultResponseCallback {

    private final String account;
    private final String password;
    AccountRegisterAutoLoginCallback(AccountRegisterClickListener listener, String username, String password) {
        this.account = username;
        this.password = password;
    }

    // After a successful registration, log in with the same credentials
    @Override
    public final void onSuccess(JSONObject obj) {
        AccountApi.login(this.account, this.password, new PostRegisterCallback(this), new CancellationTokenSource());
    }
}
