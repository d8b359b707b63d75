/*
 * Single click listener for the login view, which dispatches by comparing the clicked view with
 * the view's buttons and texts. Cancel closes login and shows a cancel tip. The register link
 * opens the account form or the phone form, depending on Q1Config.isHideMobile. The login button
 * validates the input before calling loginView.login.
 */
package com.q1.platform.view;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.Q1Sdk;

final class LoginClickListener implements View.OnClickListener {
	private Q1LoginView loginView;

    LoginClickListener(Q1LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.loginView.rightButton) {
            ViewManager.getInstance().dismissLogin();
            ViewManager.showLoginCancelTip();
        } else if (v == this.loginView.quickRegisterText) {
            if (Q1Config.isHideMobile()) {
                ViewManager.getInstance().showAccountRegisterView();
            } else {
                ViewManager.getInstance().showPhoneRegisterView();
            }
        } else if (v == this.loginView.forgetPwdText) {
            ViewManager.getInstance().showForgetPwdView();
        } else if (v == this.loginView.loginButton) {
            String userName = this.loginView.accountEdit.getText().toString();
            String password = this.loginView.pwdEdit.getText().toString();
            // Checks run in order and stop at the first failure: empty name, empty password, a
            // name under 4 characters, then a password under 6 characters. The last check is
            // skipped in debug mode. For example, "abc" with any password fails the name-length
            // check.
            if (TextUtils.isEmpty(userName)) {
            	ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_UserInfo"));
            } else if (TextUtils.isEmpty(password)) {
            	ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PWInfo"));
            } else if (userName.length() < 4) {
            	ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_UserInfo_Edit"));
            } else if (!Q1Sdk.getInstance().isDebugMode() && password.length() < 6) {
            	ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PWInfo_Eidt"));
            } else {
                this.loginView.login(userName, password);
            }
        } else if (this.loginView.quickLoginText == v) {
            // Quick login passes empty strings for both the name and the password.
            this.loginView.login("", "");
        }
    }
}
