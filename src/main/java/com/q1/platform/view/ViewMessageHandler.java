/*
 * Turns each ViewRequest posted by ViewManager into a view inside a dialog and stores the dialog
 * back on ViewManager. It runs on the looper it is given, which ViewManager sets to the main
 * looper. The result of showDialog is stored as it is, so it is null when there is no current
 * Activity.
 */
package com.q1.platform.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.api.AccountApi;
import bolts.CancellationTokenSource;

final class ViewMessageHandler extends Handler {
	private ViewManager owner;
	ViewMessageHandler(ViewManager owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
		// Every message posted by ViewManager carries a ViewRequest in obj.
		final ViewRequest request = (ViewRequest) msg.obj;
		switch (request.type) {
		case DCE_Login:
			Q1LoginView loginView = new Q1LoginView(Q1Sdk.getInstance().getCurrentActivity());
			this.owner.loginDialog = ViewManager.showDialog(loginView, false, false);
			break;
		case DCE_AccountRegister:
			Q1AccountRegisterView accountRegisterView = new Q1AccountRegisterView(Q1Sdk.getInstance().getCurrentActivity());
			this.owner.accountRegisterDialog = ViewManager.showDialog(accountRegisterView, false, false);
			// The account check runs only when mobile registration is shown; its callback updates
			// the new view's bind check box.
			if(!Q1Config.isHideMobile()){
				AccountApi.checkUser(new AccountRegisterCallback(accountRegisterView), new CancellationTokenSource());
			}
			break;
		case DCE_ForgetPwd:
			Q1ForgetpwdView forgetpwdView = new Q1ForgetpwdView(Q1Sdk.getInstance().getCurrentActivity());
			this.owner.forgetPwdDialog = ViewManager.showDialog(forgetpwdView, false, false);
			break;
		case DCE_PhoneRegister:
			Q1RegisterView registerView = new Q1RegisterView(Q1Sdk.getInstance().getCurrentActivity());
			this.owner.phoneRegisterDialog = ViewManager.showDialog(registerView, false, false);
			break;
		case DCE_AutoLogin:
			Q1AutoLoginView autoLoginView = new Q1AutoLoginView(Q1Sdk.getInstance().getCurrentActivity());
			// Auto-login is the only page placed at the top of the screen.
			this.owner.autoLoginDialog = ViewManager.showDialog(autoLoginView, true, false);
			break;
		case DCE_Loading:
			this.owner.loadingView = new Q1LoadingView(Q1Sdk.getInstance().getCurrentActivity());
			// The request's argument goes to the loading view before the dialog shows; this is the
			// only dialog given a transparent background.
			this.owner.loadingView.showLoading(request.argument);
			this.owner.loadingDialog = ViewManager.showDialog(owner.loadingView, false, true);
			break;
		default:
			break;
		}
	}
}
