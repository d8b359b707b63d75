/*
 * Click listener for the phone registration view, which dispatches by the child that was clicked.
 * While resending is set, the back image steps from the code layout back to the phone layout;
 * otherwise it restores the login view. The captcha button requests a code, and the resend text
 * requests one only when the countdown has reached zero.
 */
package com.q1.platform.view;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.api.AccountApi;
import bolts.CancellationTokenSource;

final class RegisterClickListener implements View.OnClickListener {
	RegisterClickListener(Q1RegisterView registerView) {
		this.registerView = registerView;
	}

	@Override
	public final void onClick(final View v) {
		if (v == this.registerView.rightButton) {
			ViewManager.getInstance().dismissAll();
			ViewManager.showLoginCancelTip();
		} else if (v == this.registerView.leftImage) {
			if (this.registerView.resending) {
				this.registerView.phoneRegisterLayout1.setVisibility(View.VISIBLE);
				this.registerView.phoneRegisterLayout2.setVisibility(View.GONE);
				this.registerView.resending = false;
			} else {
				ViewManager.getInstance().restoreLogin();
			}
		} else if (v == this.registerView.emailRegisterText) {
			ViewManager.getInstance().showAccountRegisterView();
		} else if (this.registerView.getCaptchaButton == v) {
			Q1RegisterView.requestCaptcha(this.registerView);
		} else if (this.registerView.resendText == v) {
			if (ViewManager.getInstance().resendSeconds <= 0) {
				Q1RegisterView.requestCaptcha(this.registerView);
			}
		} else if (this.registerView.phoneButton == v) {
			// bind is 1 only when bindMode is 1 and the bind box is checked. For example, bindMode
			// 1 with the box cleared, or any other bindMode, sends 0.
			int bind = 1;
			if (this.registerView.bindMode == 1) {
				if (!this.registerView.phoneBindCheck.isChecked()) {
					bind = 0;
				}
			} else {
				bind = 0;
			}
			final String phone = this.registerView.phoneRegisterEdit.getText().toString();
			final String code = this.registerView.codeEdit.getText().toString();

			// An empty code shows a toast and sends no request.
			if (TextUtils.isEmpty(code)) {
				ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PWInfo"));
			} else {
				AccountApi.registerAccount(phone, code, bind, new RegisterAutoLoginTask(this, phone, code), new CancellationTokenSource());
			}
		}
	}

	private Q1RegisterView registerView;
}
