/*
 * Maps each request command to its endpoint, choosing between a production and a test endpoint for
 * that command. The debug choice is made again on every call of GetURLByCommands. It applies only
 * when the app manifest carries a non-empty Q1_DEBUG string and the platform SDK also reports
 * debug mode. A command with no matching branch yields an empty string.
 */
package com.q1.Servers.dns;

import com.q1.Servers.Commands;
import com.q1.platform.Q1PlatformSDK;
import com.q1.platform.Q1Utils;

public class Q1DNSHelper {

	/**
	 * Production and debug endpoints come in pairs, one pair per command; adding a command means
	 * adding both constants and a branch below.
	 */
	private static final String Q1DNS_URL_Login = "https://login.platform.example/mapi.asmx/MUserLogOn";
	private static final String Q1DNS_URL_Login_Debug = "http://login.test-platform.example/mapi.asmx/MUserLogOn";

	private static final String Q1DNS_URL_PhoneR = "https://passport.platform.example/mapi.asmx/MRegisterVerifyCode";
	private static final String Q1DNS_URL_PhoneR_Debug = "http://passport.test-platform.example/mapi.asmx/MRegisterVerifyCode";

	private static final String Q1DNS_URL_PhoneRCheck = "https://passport.platform.example/mapi.asmx/MRegister";
	private static final String Q1DNS_URL_PhoneRCheck_Debug ="http://passport.test-platform.example/mapi.asmx/MRegister";

	private static final String Q1DNS_URL_ForgetPwd = "https://passport.platform.example/mapi.asmx/MForgotPasswordVerifyCode";
	private static final String Q1DNS_URL_ForgetPwd_Debug = "http://passport.test-platform.example/mapi.asmx/MForgotPasswordVerifyCode";

	private static final String Q1DNS_URL_ForgetPwdCheck = "https://passport.platform.example/mapi.asmx/MForgotPassword";
	private static final String Q1DNS_URL_ForgetPwdCheck_Debug = "http://passport.test-platform.example/mapi.asmx/MForgotPassword";

	private static final String Q1DNS_URL_AccountRegister = "https://passport.platform.example/mapi.asmx/MUserRegister";
	private static final String Q1DNS_URL_AccountRegister_Debug = "http://passport.test-platform.example/mapi.asmx/MUserRegister";

	private static final String Q1DNS_URL_CheckBind = "https://login.platform.example/mapi.asmx/MCheckUser";
	private static final String Q1DNS_URL_CheckBind_Debug = "http://login.test-platform.example/mapi.asmx/MCheckUser";

	private static final String Q1DNS_URL_AppStartLog = "https://appdata.platform.example/api/AppLog/AddAppStartLog";
	private static final String Q1DNS_URL_AppStartLog_Debug = "http://appdata.dev.platform.example/api/AppLog/AddAppStartLog";

	private static final String Q1DNS_URL_AppLoginLog = "https://appdata.platform.example/api/AppLog/AddAppLoginLog";
	private static final String Q1DNS_URL_AppLoginLog_Debug = "http://appdata.dev.platform.example/api/AppLog/AddAppLoginLog";

	private static final String Q1DNS_URL_AppUpLevelLog = "https://appdata.platform.example/api/AppLog/AddAppUserLevelLog";
	private static final String Q1DNS_URL_AppUpLevelLog_Debug = "http://appdata.dev.platform.example/api/AppLog/AddAppUserLevelLog";

	/**
	 * Returns the endpoint for the command. For example, Commands.Login gives the test login
	 * endpoint when Q1_DEBUG is set and GetDebug() is true, and the production login endpoint when
	 * Q1_DEBUG is missing, whatever GetDebug() says.
	 */
	public static String GetURLByCommands(Commands commands) {
		// Starts empty, so an unmatched or null command returns an empty string rather than null.
		String url = "";
		boolean debug = false;
		// Reads the manifest meta-data as a string on each call. If Q1_DEBUG is declared as a
		// boolean or number, Bundle.getString yields null and debug stays off; a null SDK context
		// also leaves it off.
		String debugStr = Q1Utils.getMetaValue(Q1PlatformSDK.getInstance().GetContext(), "Q1_DEBUG", Q1Utils.MetaType.String);
		// 仅当配置了Q1_DEBUG时才使用SDK的调试开关
		if(!Q1Utils.IsNullOrEmpty(debugStr)){
			debug = Q1PlatformSDK.getInstance().GetDebug();
		}
		
		// Commands are compared by identity, so at most one branch matches; each branch picks the
		// debug or production constant of its pair.
		if (commands == Commands.Login) {
			if (debug) {
				url = Q1DNS_URL_Login_Debug;
			} else {
				url = Q1DNS_URL_Login;
			}
		} else if (commands == Commands.PhoneRegister) {
			if (debug) {
				url = Q1DNS_URL_PhoneR_Debug;
			} else {
				url = Q1DNS_URL_PhoneR;
			}
		} else if (commands == Commands.PhoneRegisterCheck) {
			if (debug) {
				url = Q1DNS_URL_PhoneRCheck_Debug;
			} else {
				url = Q1DNS_URL_PhoneRCheck;
			}
		} else if (commands == Commands.ForgetPwd) {
			if (debug) {
				url = Q1DNS_URL_ForgetPwd_Debug;
			} else {
				url = Q1DNS_URL_ForgetPwd;
			}
		} else if (commands == Commands.ForgetPwdCheck) {
			if (debug) {
				url = Q1DNS_URL_ForgetPwdCheck_Debug;
			} else {
				url = Q1DNS_URL_ForgetPwdCheck;
			}
		} else if (commands == Commands.AccountRegister) {
			if (debug) {
				url = Q1DNS_URL_AccountRegister_Debug;
			} else {
				url = Q1DNS_URL_AccountRegister;
			}
		} else if (commands == Commands.CheckBind) {
			if (debug) {
				url = Q1DNS_URL_CheckBind_Debug;
			} else {
				url = Q1DNS_URL_CheckBind;
			}
		} else if (commands == Commands.AppStartLog) {
			if (debug) {
				url = Q1DNS_URL_AppStartLog_Debug;
			} else {
				url = Q1DNS_URL_AppStartLog;
			}
		} else if (commands == Commands.AppLoginLog) {
			if (debug) {
				url = Q1DNS_URL_AppLoginLog_Debug;
			} else {
				url = Q1DNS_URL_AppLoginLog;
			}
		} else if (commands == Commands.AppUerLevel) {
			if (debug) {
				url = Q1DNS_URL_AppUpLevelLog_Debug;
			} else {
				url = Q1DNS_URL_AppUpLevelLog;
			}
		}

		return url;
	}
}
