package com.q1.platform.view;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.api.AccountApi;
import bolts.CancellationTokenSource;

final class RegisterClickListener implements View.OnClickListener {
	RegisterClickListener(Q1RegisterView paramQ1RegisterView) {
		this.registerView = paramQ1RegisterView;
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
			int bind = 1;
			if (this.registerView.bindMode == 1) {
				if (!this.registerView.phoneBindCheck.isChecked()) {
					bind = 0;
				}
			} else {
				bind = 0;
			}
			final String s2 = this.registerView.phoneRegisterEdit.getText().toString();
			final String s3 = this.registerView.phoneInputEdit.getText().toString();

			if (TextUtils.isEmpty(s3)) {
				ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PWInfo"));
			} else {
				AccountApi.registerAccount(s2, s3, bind, new RegisterAutoLoginTask(this, s2, s3), new CancellationTokenSource());
			}
		}
	}

	private Q1RegisterView registerView;
}
