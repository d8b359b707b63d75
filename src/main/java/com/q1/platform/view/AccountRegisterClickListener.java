/*
 * Handles taps on the account-registration screen. The close icon dismisses every SDK view and
 * shows the login-cancel tip, and the back icon asks ViewManager to restore from registration. The
 * register button checks the typed username and password and only then sends a registration
 * request through AccountApi.
 */
package com.q1.platform.view;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.api.AccountApi;
import bolts.CancellationTokenSource;

final class AccountRegisterClickListener implements View.OnClickListener {
    private Q1AccountRegisterView view;

    AccountRegisterClickListener(Q1AccountRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (v ==this.view.rightImage) {
           ViewManager.getInstance().dismissAll();
           ViewManager.getInstance().showLoginCancelTip();
        } else if (v == this.view.backImage) {
            ViewManager.getInstance().restoreFromAccountRegister();
        } else if (this.view.registerButton == v) {
            String username = this.view.userNameEdit.getText().toString();
            String password = this.view.passwordEdit.getText().toString();
            boolean binding = false;
            // Binding is requested only when the view is in bind mode 1 and the checkbox is
            // ticked; it is passed to registerUser as 1 or 0.
            if (this.view.bindMode == 1 && this.view.bindCheckBox.isChecked()) {
               binding = true;
            }

            // Rules are tried in order and only the first failure shows a toast: empty name, empty
            // password, name under 4 characters, password under 6. For example "abc" with "123456"
            // stops at the name-length rule.
            if (TextUtils.isEmpty(username)) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_Account_User"));
            } else if (TextUtils.isEmpty(password)) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_Account_Pw"));
            } else if (username.length() < 4) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_Account_Edit"));
            } else if (password.length() < 6) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PWInfo_Eidt"));
            } else {
                // The callback receives this listener and the typed credentials; each tap creates
                // a new CancellationTokenSource.
                AccountApi.registerUser(username, password, binding ? 1 : 0, new AccountRegisterAutoLoginCallback(this, username, password), new CancellationTokenSource());
            }
        }
    }
}
