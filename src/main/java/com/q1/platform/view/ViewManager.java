/*
 * Singleton that owns the SDK's login-flow dialogs and two resend countdowns. Show methods do not
 * build views; they post a ViewRequest to a handler on the main looper, and ViewMessageHandler
 * builds the view, shows it through showDialog and stores the Dialog back in the package-private
 * fields. Moving between the login, phone-register, account-register and forget-password pages
 * hides the current dialog and shows or builds the next one, and the restore and dismiss methods
 * undo that and stop timers. The countdown fields are shared with ResendTask and ForgetResendTask,
 * which run on Timer threads.
 */
package com.q1.platform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.q1.platform.callback.ResendCallback;
import com.q1.sdk.core.LoginCallbackManager;
import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.Q1Sdk;

import java.util.Timer;

public final class ViewManager {

	/**
	 * Builds a no-title ActivityDialog over the SDK's current Activity and shows it. It returns
	 * null and shows nothing when there is no current Activity. fromTop pins the dialog to the
	 * top, otherwise it is centred, and transparent removes the window background.
	 */
	public static Dialog showDialog(LinearLayout view, boolean fromTop, boolean transparent){
		Dialog dialog = null;
		Activity context = Q1Sdk.getInstance().getCurrentActivity();
		if(context != null){
			dialog = new ActivityDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			Window window = dialog.getWindow();
			if(transparent){
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			if(fromTop){
				window.setGravity(Gravity.TOP);  
				WindowManager.LayoutParams lp = window.getAttributes();
		        // Adds 60 to the window's vertical offset, which moves the dialog down from the
		        // top edge.
		        lp.y += 60; 
			} else {
				window.setGravity(Gravity.CENTER);
			}
			window.setWindowAnimations(ViewRequest.getStyleResource("Anim_scale"));
			
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(view);
			dialog.show();
		}		
		return dialog;
	}

	private static ViewManager instance = null;
	public ViewManager(){
	}
	/**
	 * Creates the shared instance on first use; synchronized so that all threads get the same
	 * object.
	 */
	public static synchronized ViewManager getInstance(){
		if(instance == null)
			instance = new ViewManager();
		return instance;
	}
	/**
	 * Set by ViewMessageHandler once a dialog is built; null means the dialog was never built or
	 * has been dismissed.
	 */
	Dialog loginDialog;
	Dialog phoneRegisterDialog;
	Dialog accountRegisterDialog;
	ResendCallback resendCallback;
	/**
	 * Timers that drive ResendTask and ForgetResendTask. A cancelled timer stays in its field
	 * until the next start replaces it.
	 */
	Timer resendTimer;
	Timer forgetResendTimer;
	ResendCallback forgetResendCallback;
	Dialog forgetPwdDialog;
	Q1LoadingView loadingView;
	Dialog loadingDialog;
	Dialog autoLoginDialog;
	
	/**
	 * Seconds left on each countdown; the matching task lowers it by one each second.
	 */
	public int resendSeconds = 0;
	int forgetResendSeconds = 0;
	
	/**
	 * True from the moment the login request is posted until dismissLogin or dismissAll runs, so
	 * showLoginView posts only once even before the dialog exists.
	 */
	private boolean loginPending = false;
	/**
	 * Messages go to the main looper, so dialogs are built on the UI thread whatever thread calls
	 * the show methods.
	 */
	private Handler handler = new ViewMessageHandler(this, Looper.getMainLooper());
	/**
	 * Request objects are reused; showAutoLoginView finds autoLoginRequest in the queue by
	 * identity.
	 */
	private ViewRequest loginRequest = new ViewRequest(PageType.DCE_Login, "");
	private ViewRequest autoLoginRequest = new ViewRequest(PageType.DCE_AutoLogin, "");
	private ViewRequest phoneRegisterRequest = new ViewRequest(PageType.DCE_PhoneRegister, "");
	private ViewRequest accountRegisterRequest = new ViewRequest(PageType.DCE_AccountRegister, "");
	private ViewRequest forgetPwdRequest = new ViewRequest(PageType.DCE_ForgetPwd, "");
	
	
	/**
	 * Needs a current Activity; the recharge screen returns its result to that Activity with
	 * request code 1.
	 */
	public static void startRechargeView(int serverId, int userId, int payNum, String orderItem, String orderNo, String orderSign){
		Intent intent = Q1RechargeView.makeIntent(serverId, userId, payNum, orderItem, orderNo, orderSign);
		Q1Sdk.getInstance().getCurrentActivity().startActivityForResult(intent, 1);
	}
	
	public final int getForgetResendSeconds() {
		return this.forgetResendSeconds;
	}
	
	/**
	 * Restarts at 60 only when 5 or fewer seconds remain; otherwise the count goes on from where
	 * it is. For example, 3 left gives 60, but 42 left keeps 42. Any old timer is cancelled so
	 * only one task ticks, and the first tick runs at once, then every 1000 ms.
	 */
	public final void StartForgetResend(ResendCallback resendCallback) {
		if (this.forgetResendSeconds <= 5) {
			this.forgetResendSeconds = 60;
		}
		this.forgetResendCallback = resendCallback;
		if (this.forgetResendTimer != null) {
			this.forgetResendTimer.cancel();
			this.forgetResendTimer = null;
		}
		this.forgetResendTimer = new Timer();
		this.forgetResendTimer.schedule(new ForgetResendTask(this), 0, 1000);
	}
	
	/**
	 * Same countdown rule for the register code: 0 left becomes 60, and the immediate first tick
	 * brings it to 59.
	 */
	public final void StartResend(ResendCallback resendCallback) {
		if (this.resendSeconds <= 5) {
			this.resendSeconds = 60;
		}
		this.resendCallback = resendCallback;
		if (this.resendTimer != null) {
			this.resendTimer.cancel();
			this.resendTimer = null;
		}
		this.resendTimer = new Timer();
		this.resendTimer.schedule(new ResendTask(this), 0, 1000);
	}
	
	private void postRequest(ViewRequest request) {
		// obtainMessage leaves what at 0, which the queue check in showAutoLoginView relies on.
		Message msg = this.handler.obtainMessage();
		msg.obj = request;
		msg.sendToTarget();
	}
	
	/**
	 * Opens a full-screen WebDialog on the current Activity; does nothing when there is none.
	 */
	public static void showUrl(String url)
	{
		if(Q1Sdk.getInstance().getCurrentActivity() != null)
		{
			WebDialog dialog = new WebDialog(Q1Sdk.getInstance().getCurrentActivity());
			dialog.showUrl(url);
		}
	}
	

	public final void showLoginView() {
		if (this.loginDialog != null || this.loginPending) {
			return;
		}
			
		this.loginPending = true;
		// Both countdowns are zeroed, so the next StartResend or StartForgetResend begins a fresh
		// 60 seconds.
		this.resendSeconds = 0;
		this.forgetResendSeconds = 0;
		postRequest(loginRequest);
		return;
	}
	
	public final void showAutoLoginView() {
		// A posted request counts as shown, so repeated calls build one dialog.
		if (this.autoLoginDialog != null || this.handler.hasMessages(0, autoLoginRequest)) {
			return;
		}
		this.resendSeconds = 0;
		this.forgetResendSeconds = 0;
		postRequest(autoLoginRequest);
		
	}

	public final void showPhoneRegisterView() {
		if (this.loginDialog != null) {
			// hide() keeps the login dialog alive, so restoreLogin can show it again.
			this.loginDialog.hide();
		}
		// The dialog is built only the first time; later calls show the kept one again.
		if (this.phoneRegisterDialog == null) {
			postRequest(phoneRegisterRequest);
		} else{
			this.phoneRegisterDialog.show();
		}
	}

	public final void showAccountRegisterView() {
		if (this.phoneRegisterDialog != null) {
			this.phoneRegisterDialog.hide();
		}
		if (this.loginDialog != null) {
			this.loginDialog.hide();
		}
		if (this.accountRegisterDialog == null) {
			postRequest(accountRegisterRequest);
		} else{
			this.accountRegisterDialog.show();
		}
	}

	public final void showForgetPwdView() {
		if (this.loginDialog != null) {
			this.loginDialog.hide();
		}
		if (this.forgetPwdDialog == null) {
			postRequest(forgetPwdRequest);
		} else{
			this.forgetPwdDialog.show();
		}
	}
	
	/**
	 * Callbacks are cleared before the timers are cancelled, so a tick already running stops
	 * reporting; the counters keep their values. Every dialog is dismissed and its field cleared,
	 * so the next show call builds it again.
	 */
	public final void dismissAll() {
		this.resendCallback = null;
		this.forgetResendCallback = null;
		if (this.resendTimer != null) {
			this.resendTimer.cancel();		
		}
		if (this.forgetResendTimer != null) {
			this.forgetResendTimer.cancel();			
		}
		if (this.loginDialog != null) {
			this.loginDialog.dismiss();
			this.loginDialog = null;
		}	
		this.loginPending = false;
		if (this.phoneRegisterDialog != null) {
			this.phoneRegisterDialog.dismiss();
			this.phoneRegisterDialog = null;
		}
		
		if (this.accountRegisterDialog != null) {
			this.accountRegisterDialog.dismiss();
			this.accountRegisterDialog = null;
		}
		if (this.forgetPwdDialog != null) {
			this.forgetPwdDialog.dismiss();
			this.forgetPwdDialog = null;
		}
		if (this.autoLoginDialog != null) {
			this.autoLoginDialog.dismiss();
			this.autoLoginDialog = null;
		}
	}
	
	/**
	 * Unlike dismissAll, this closes only the login dialog and leaves the other dialogs, but it
	 * still stops both countdowns.
	 */
	public final void dismissLogin() {
		if (this.loginDialog != null) {
			if(this.loginDialog.isShowing())
				this.loginDialog.dismiss();
			this.loginDialog = null;
		}	
		this.loginPending = false;
		
		this.resendCallback = null;
		if (this.resendTimer != null) {
			this.resendTimer.cancel();		
		}
		this.forgetResendCallback = null;
		if (this.forgetResendTimer != null) {
			this.forgetResendTimer.cancel();			
		}
	}
	
	public final void dismissAutoLogin() {
		if (this.autoLoginDialog != null) {
			this.autoLoginDialog.dismiss();
			this.autoLoginDialog = null;
		}
	}
	
	/**
	 * Reports login error code 5 with the "q1_tips_login_cancel" text to the login callbacks.
	 */
	public static void showLoginCancelTip() {
		LoginCallbackManager.getInstance().notifyLoginError(5, ViewRequest.getStringResource("q1_tips_login_cancel"));

	}

	/**
	 * Stops only the register countdown and keeps resendSeconds, so a later StartResend with more
	 * than 5 seconds left carries on from there. The phone-register dialog is thrown away and will
	 * be built again.
	 */
	public final void restoreLogin() {
		this.resendCallback = null;
		if (this.resendTimer != null) {
			this.resendTimer.cancel();		
		}
		if (this.loginDialog != null) {
			this.loginDialog.show();		
		}
		if (this.phoneRegisterDialog != null) {
			this.phoneRegisterDialog.dismiss();
			this.phoneRegisterDialog = null;
		}	
	}
	
	/**
	 * Returns to login when mobile registration is hidden and to phone register otherwise. It only
	 * shows a dialog that already exists again.
	 */
	public final void restoreFromAccountRegister() {
		if(Q1Config.isHideMobile()){
			if(this.loginDialog != null){
				this.loginDialog.show();
			}
		} else {
			if(this.phoneRegisterDialog != null){
				this.phoneRegisterDialog.show();
			}
		}
		if (this.accountRegisterDialog != null) {
			this.accountRegisterDialog.dismiss();
			this.accountRegisterDialog = null;
		}
	}
	
	/**
	 * Forget-password version of restoreLogin: stops its countdown but keeps forgetResendSeconds.
	 */
	public final void restoreFromForgetPwd() {	
		this.forgetResendCallback = null;
		if (this.forgetResendTimer != null) {
			this.forgetResendTimer.cancel();		
		}
		if (this.loginDialog != null) {
			this.loginDialog.show();		
		}
		if (this.forgetPwdDialog != null) {
			this.forgetPwdDialog.dismiss();
			this.forgetPwdDialog = null;
		}	
	}
	
	/**
	 * Only the dialog is released; loadingView keeps its reference.
	 */
	public final void dismissLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}
}
