package com.q1.platform.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.q1.sdk.core.SdkConfig;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.api.AccountApi;
import com.q1.sdk.core.listener.DefaultErrorListener;

/**
 * Runs on the main looper and turns each posted ViewRequest into a dialog stored back on the
 * owner.
 */
final class ViewMessageHandler extends Handler {
	private ViewManager owner;
	ViewMessageHandler(ViewManager owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
		// Only postRequest sends here, so obj is always a ViewRequest.
		final ViewRequest request = (ViewRequest) msg.obj;
		switch (request.type) {
		case DCE_Login:
			Q1LoginView loginView = new Q1LoginView(SdkManager.getInstance().getCurrentActivity());
			this.owner.loginDialog = ViewManager.showDialog(loginView, false, false);
			break;
		case DCE_AccountRegister:
			Q1AccountRegisterView accountRegisterView = new Q1AccountRegisterView(SdkManager.getInstance().getCurrentActivity());
			this.owner.accountRegisterDialog = ViewManager.showDialog(accountRegisterView, false, false);
			// The user check runs only when the mobile flow is shown; its answer sets the bind
			// option on this view.
			if(!SdkConfig.isHideMobile()){
				AccountApi.checkUser(new AccountRegisterCallback(accountRegisterView), new DefaultErrorListener());
			}
			break;
		case DCE_ForgetPwd:
			Q1ForgetpwdView forgetpwdView = new Q1ForgetpwdView(SdkManager.getInstance().getCurrentActivity());
			this.owner.forgetPwdDialog = ViewManager.showDialog(forgetpwdView, false, false);
			break;
		case DCE_PhoneRegister:
			Q1RegisterView registerView = new Q1RegisterView(SdkManager.getInstance().getCurrentActivity());
			this.owner.phoneRegisterDialog = ViewManager.showDialog(registerView, false, false);
			break;
		case DCE_AutoLogin:
			Q1AutoLoginView autoLoginView = new Q1AutoLoginView(SdkManager.getInstance().getCurrentActivity());
			// Auto-login is the only dialog anchored to the top.
			this.owner.autoLoginDialog = ViewManager.showDialog(autoLoginView, true, false);
			break;
		case DCE_Loading:
			this.owner.loadingView = new Q1LoadingView(SdkManager.getInstance().getCurrentActivity());
			// The request argument reaches the loading view before its dialog is shown with a
			// transparent background.
			this.owner.loadingView.showLoading(request.argument);
			this.owner.loadingDialog = ViewManager.showDialog(owner.loadingView, false, true);
			break;
		default:
			break;
		}
	}
}
