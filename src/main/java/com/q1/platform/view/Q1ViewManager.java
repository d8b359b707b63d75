/*
 * Singleton that builds and tracks the SDK's login, auto-login, phone and account registration,
 * forgot-password and loading dialogs, and runs the two one-second countdowns used for resending
 * codes. Show methods post one of six shared DialogCreateEvent objects to a handler on the main
 * looper, so each dialog is built on the UI thread and stored in its field. The fields double as
 * state: a null field means the dialog must be built, a non-null one is shown or hidden in place,
 * and Close methods dismiss it and null it. Sub-dialogs hide the login dialog rather than dismiss
 * it, so closing them can show it again.
 */
package com.q1.platform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.q1.platform.callback.IQ1SDKResendCallBack;
import com.q1.sdk.internal.CallbackMgr;
import com.q1.sdk.internal.MetaParser;
import com.q1.sdk.internal.ResUtils;
import com.q1.sdk.internal.SdkInternal;

import java.util.Timer;
import java.util.TimerTask;

public class Q1ViewManager
{
	/** 重发倒计时 **/
	public int g_ResendTime = 0;
	/** 忘记密码重发倒计时 **/
	private int m_forgetResendTime = 0;

	private static Q1ViewManager m_Instance;

	private Dialog m_loginDialog;
	private Dialog m_registerDialog;
	private Dialog m_accountRegisterDialog;
	private Dialog m_forgetDialog;
	private Dialog m_Loading;

	private Dialog m_autoLoginDialog;

	private Q1LoadingView m_LoadingView;

	private Timer m_timer;
	private Timer m_forgetTimer;

	private IQ1SDKResendCallBack m_ResendCallBack;
	private IQ1SDKResendCallBack m_ForgetResendCallBack;

	/**
	 * Lazily creates the one instance; synchronized so two threads cannot each create one.
	 */
	public synchronized static Q1ViewManager getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new Q1ViewManager();
		}
		return m_Instance;
	}

	/** 是否创建登录窗口 **/
	public boolean m_IsCreateLogin = false;

	// 防止重复创建登录窗口
	public void ShowLogin(Activity activity, Context context)
	{
		// m_IsCreateLogin is set before the posted message builds the dialog, so a second call in
		// that gap is ignored; only CloseLoginDialog and CloseAllDialog clear it. Both countdowns
		// reset to 0, so the next StartResend or StartForgetResend begins a full 60.
		if (m_loginDialog == null && m_IsCreateLogin == false)
		{
			m_IsCreateLogin = true;
			g_ResendTime = 0;
			m_forgetResendTime = 0;
			sendMessage(login);
		}
	}

	public void ShowAutoLogin(Activity activity, Context context)
	{
		// A posted auto-login message counts as shown, so repeated calls build one dialog.
		if (m_autoLoginDialog == null && !handler.hasMessages(0, autoLogin))
		{
			g_ResendTime = 0;
			m_forgetResendTime = 0;
			sendMessage(autoLogin);
		}
	}

	/**
	 * obtainMessage leaves what at 0 and the event object itself is obj, so hasMessages(0, event)
	 * and removeMessages(0, event) find pending posts by that identity.
	 */
	private void sendMessage(DialogCreateEvent event)
	{
		// /主线程调用
		Message msg = handler.obtainMessage();
		msg.obj = event;
		msg.sendToTarget();
	}

	/**
	 * Login is hidden, not dismissed, so ClosePhoneRegisterDialog can show it again.
	 */
	public void ShowRegister()
	{
		if (m_loginDialog != null)
		{
			m_loginDialog.hide();
		}
		if (m_registerDialog == null)
		{
			sendMessage(register);
		}
		else
		{
			m_registerDialog.show();
		}
	}

	/**
	 * Both possible parents are hidden; CloseAccountRegisterDialog shows one of them again.
	 */
	public void ShowAccountRegister()
	{
		if (m_registerDialog != null)
		{
			m_registerDialog.hide();
		}

		if (m_loginDialog != null)
		{
			m_loginDialog.hide();
		}

		if (m_accountRegisterDialog == null)
		{
			sendMessage(accountRegister);
		}
		else
		{
			m_accountRegisterDialog.show();
		}
	}

	public void ShowForgetpwd()
	{
		if (m_loginDialog != null)
		{
			m_loginDialog.hide();
		}

		if (m_forgetDialog == null)
		{
			sendMessage(forgetPwd);
		}
		else
		{
			m_forgetDialog.show();
		}
	}

	/**
	 * The shared loading event's tips are overwritten before posting; any older pending loading
	 * post has already been removed by HideLoading, so the built dialog shows this call's text.
	 */
	public void ShowLoading(String loadingTips)
	{
		// A loading message still posted is dropped too, so only one loading dialog is built.
		if (m_Loading != null || handler.hasMessages(0, loading))
		{
			HideLoading();
		}
		loading.m_tips = loadingTips;
		sendMessage(loading);
	}

	/**
	 * Opens the recharge screen on the SDK's current activity with request code 1, so the result
	 * comes back to that activity's onActivityResult.
	 */
	public void ShowRecharge(int ServerID, int UserID, int PayNum, String OrderItem, String OrderNo, String OrderSign)
	{
		Activity activity = SdkInternal.getInstance().activity();
		activity.startActivityForResult(
		        Q1RechargeView.makeIntent(ServerID, UserID, PayNum, OrderItem, OrderNo, OrderSign), 1);
	}

	/**
	 * Updates the text in place while the loading dialog is showing; otherwise posts a new one.
	 */
	public void ChangeLoadingTips(String loadingTips)
	{
		if (m_Loading != null && m_Loading.isShowing())
		{
			m_LoadingView.ChangeTips(loadingTips);
		}
		else
		{
			ShowLoading(loadingTips);
		}
	}

	public void HideLoading()
	{
		// Drops a loading message not yet handled, so no dialog appears after it is hidden.
		handler.removeMessages(0, loading);
		if (m_Loading != null)
		{
			m_Loading.dismiss();
			m_Loading = null;
		}
	}

	/**
	 * Returns null when the SDK has no current activity, which leaves the caller's dialog field
	 * null. With dialogEx the window sits at the top, pushed down 60 pixels; isTransparentB clears
	 * the window background so only the layout is drawn.
	 */
	public Dialog CreateDialogAndShow(LinearLayout layout, boolean dialogEx, boolean isTransparentB)
	{
		Dialog dialog = null;
		Activity curAct = SdkInternal.getInstance().activity();
		if (curAct != null)
		{
			dialog = new MyDialog(curAct);
			// The no-title feature has to be requested before setContentView, as Android rejects
			// it afterwards.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window dialogWindow = dialog.getWindow();
			if (isTransparentB)
			{
				dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
			}
			if (dialogEx)
			{
				dialogWindow.setGravity(Gravity.TOP);
				WindowManager.LayoutParams localLayoutParams = dialogWindow.getAttributes();
				localLayoutParams.y = localLayoutParams.y + 60;
			}
			else
			{
				dialogWindow.setGravity(Gravity.CENTER);
			}
			dialogWindow.setWindowAnimations(ResUtils.getStyle("Anim_scale"));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout);
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Callbacks are nulled before the timers are cancelled, so a tick that has not yet read its
	 * callback reports nothing. The counts are kept, so a later StartResend with more than 5 left
	 * resumes from them.
	 */
	public void CloseAllDialog()
	{
		m_ResendCallBack = null;
		m_ForgetResendCallBack = null;
		if (m_timer != null)
		{
			m_timer.cancel();
		}
		if (m_forgetTimer != null)
		{
			m_forgetTimer.cancel();
		}

		if (m_loginDialog != null)
		{
			m_loginDialog.dismiss();
			this.m_loginDialog = null;
		}
		m_IsCreateLogin = false;
		if (m_registerDialog != null)
		{
			m_registerDialog.dismiss();
			this.m_registerDialog = null;
		}
		if (m_accountRegisterDialog != null)
		{
			m_accountRegisterDialog.dismiss();
			this.m_accountRegisterDialog = null;
		}
		if (m_forgetDialog != null)
		{
			m_forgetDialog.dismiss();
			this.m_forgetDialog = null;
		}

		if (m_autoLoginDialog != null)
		{
			m_autoLoginDialog.dismiss();
			this.m_autoLoginDialog = null;
		}
	}

	/**
	 * Also stops both countdowns, since they belong to screens reached from login.
	 */
	public void CloseLoginDialog()
	{
		if (m_loginDialog != null)
		{
			if (m_loginDialog.isShowing())
			{
				m_loginDialog.dismiss();
			}
			m_loginDialog = null;
		}
		m_IsCreateLogin = false;
		m_ResendCallBack = null;
		if (m_timer != null)
		{
			m_timer.cancel();
		}
		m_ForgetResendCallBack = null;
		if (m_forgetTimer != null)
		{
			m_forgetTimer.cancel();
		}// 关闭登录界面,登录界面的倒计时也要关闭
	}

	public void CloseAutoLoginDialog()
	{
		if (m_autoLoginDialog != null)
		{
			m_autoLoginDialog.dismiss();
			this.m_autoLoginDialog = null;
		}
	}

	/**
	 * Only the phone countdown is stopped; the hidden login dialog is shown again before this one
	 * is dismissed.
	 */
	public void ClosePhoneRegisterDialog()
	{
		m_ResendCallBack = null;
		if (m_timer != null)
		{
			m_timer.cancel();
		}
		if (m_loginDialog != null)
		{
			m_loginDialog.show();
		}
		if (m_registerDialog != null)
		{
			m_registerDialog.dismiss();
			this.m_registerDialog = null;
		}
	}

	/**
	 * When MetaParser.n18() is true the account screen returns to login, otherwise to the phone
	 * registration dialog if one exists.
	 */
	public void CloseAccountRegisterDialog()
	{
		if (MetaParser.n18())
		{
			if (m_loginDialog != null)
			{
				m_loginDialog.show();
			}
		}
		else if (m_registerDialog != null)
		{
			m_registerDialog.show();
		}

		if (m_accountRegisterDialog != null)
		{
			m_accountRegisterDialog.dismiss();
			this.m_accountRegisterDialog = null;
		}
	}

	public void CloseForgetDialog()
	{
		m_ForgetResendCallBack = null;
		if (m_forgetTimer != null)
		{
			m_forgetTimer.cancel();
		}
		if (m_loginDialog != null)
		{
			m_loginDialog.show();
		}
		if (m_forgetDialog != null)
		{
			m_forgetDialog.dismiss();
			this.m_forgetDialog = null;
		}
	}

	/**
	 * Reports cancellation to the login listeners as error code 5 with the localized cancel text.
	 */
	public void CancelLogin()
	{
		CallbackMgr.getInstance().dispatchLoginError(5,
		        ResUtils.getString("q1_tips_login_cancel"));
	}

	/**
	 * Each kind reuses one event object, which is what lets hasMessages and removeMessages match
	 * pending posts.
	 */
	private DialogCreateEvent login = new DialogCreateEvent(DialogCreateEnum.DCE_Login, "");
	private DialogCreateEvent autoLogin = new DialogCreateEvent(DialogCreateEnum.DCE_AutoLogin, "");
	private DialogCreateEvent register = new DialogCreateEvent(DialogCreateEnum.DCE_PhoneRegister, "");
	private DialogCreateEvent accountRegister = new DialogCreateEvent(DialogCreateEnum.DCE_AccountRegister, "");
	private DialogCreateEvent forgetPwd = new DialogCreateEvent(DialogCreateEnum.DCE_ForgetPwd, "");
	private DialogCreateEvent loading = new DialogCreateEvent(DialogCreateEnum.DCE_Loading, "");

	// 主线程中对话框
	private Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Runs on the main thread; the view and dialog for the event's kind are built here,
			// and the dialog is stored so Show and Close calls can find it.
			DialogCreateEvent event = (DialogCreateEvent) msg.obj;
			switch (event.gEnum)
			{
				case DCE_Login:
					// UI绘制
					Q1LoginView loginView = new Q1LoginView(SdkInternal.getInstance().activity());
					m_loginDialog = CreateDialogAndShow(loginView, false, false);
					break;
				case DCE_PhoneRegister:
					Q1RegisterView registerView = new Q1RegisterView(SdkInternal.getInstance().activity());
					m_registerDialog = CreateDialogAndShow(registerView, false, false);
					break;
				case DCE_AccountRegister:
					Q1AccountRegisterView registerView2 = new Q1AccountRegisterView(SdkInternal.getInstance()
					        .activity());
					m_accountRegisterDialog = CreateDialogAndShow(registerView2, false, false);
					// Called only after the dialog has been created and shown.
					registerView2.CheckIsBind();
					break;
				case DCE_ForgetPwd:
					Q1ForgetpwdView forgetPwdView = new Q1ForgetpwdView(SdkInternal.getInstance().activity());
					m_forgetDialog = CreateDialogAndShow(forgetPwdView, false, false);
					break;
				case DCE_Loading:
					m_LoadingView = new Q1LoadingView(SdkInternal.getInstance().activity());
					m_LoadingView.Start(event.m_tips);
					m_Loading = CreateDialogAndShow(m_LoadingView, false, true);
					break;
				case DCE_AutoLogin:
					Q1AutoLoginView m_autoLoginView = new Q1AutoLoginView(SdkInternal.getInstance().activity());
					m_autoLoginDialog = CreateDialogAndShow(m_autoLoginView, true, false);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * More than 5 seconds left keeps the running count; otherwise it restarts at 60. For example,
	 * 30 left gives a first report of 29 at once, while 3 left gives 59. Any old timer is
	 * cancelled first so only one counts down.
	 */
	public void StartResend(IQ1SDKResendCallBack resendCallBack)
	{
		if (g_ResendTime <= 5)
		{
			g_ResendTime = 60;
		}
		m_ResendCallBack = resendCallBack;

		if (m_timer != null)
		{
			m_timer.cancel();
			m_timer = null;
		}
		m_timer = new Timer();
		m_timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Runs on the Timer's own thread, not the main thread, so the callback must post
				// any UI work itself.
				g_ResendTime--;
				// Read once: CloseAllDialog may clear the field on the main thread meanwhile.
				IQ1SDKResendCallBack callBack = m_ResendCallBack;
				if (callBack != null)
				{
					callBack.onResponse(g_ResendTime);// 返回每次倒计时时间
				}
				// Reaching 0 cancels the timer, so the last report is 0.
				if (g_ResendTime <= 0)
				{
					m_timer.cancel();
				}
			}
		}, 0, 1 * 1000);
	}

	public int GetResendTime()
	{
		return g_ResendTime;
	}

	/**
	 * Same rules as StartResend, for the forgot-password count, with its own timer and callback so
	 * the two never cancel each other.
	 */
	public void StartForgetResend(IQ1SDKResendCallBack resendCallBack)
	{
		if (m_forgetResendTime <= 5)
		{
			m_forgetResendTime = 60;
		}
		m_ForgetResendCallBack = resendCallBack;
		if (m_forgetTimer != null)
		{
			m_forgetTimer.cancel();
			m_forgetTimer = null;
		}
		m_forgetTimer = new Timer();
		m_forgetTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				m_forgetResendTime--;
				IQ1SDKResendCallBack callBack = m_ForgetResendCallBack;
				if (callBack != null)
				{
					callBack.onResponse(m_forgetResendTime);// 返回每次倒计时时间
				}
				if (m_forgetResendTime <= 0)
				{
					m_forgetTimer.cancel();
				}
			}
		}, 0, 1 * 1000);
	}

	public int GetForgetResendTime()
	{
		return m_forgetResendTime;
	}

	/**
	 * Each call opens a new full-screen WebViewDialog; nothing happens without a current activity.
	 */
	public void openUrl(String url)
	{
		if (SdkInternal.getInstance().activity() != null)
		{
			(new WebViewDialog(SdkInternal.getInstance().activity())).openUrl(url);
		}
	}
}
