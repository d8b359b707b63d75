/*
 * Turns a command id and a response code into a string resource id looked up through ViewRequest.
 * Codes 0, 2 and 3, and -9, use the common names; any other code is formatted into a per-command
 * name, with negative codes written as N plus their magnitude.
 */
package com.q1.sdk.api;

import android.text.TextUtils;

import com.q1.platform.view.ViewRequest;
import com.q1.sdk.internal.http.Commands;

/**
 * Maps a command's response code to the id of its message string.
 */
public final class ErrorMessageResolver {

	/**
	 * Double-checked locking on the volatile field below keeps one shared instance, even when
	 * threads race on first use.
	 */
	public static ErrorMessageResolver getInstance() {
		if (instance == null) {
			synchronized (ErrorMessageResolver.class) {
				if (instance == null) {
					instance = new ErrorMessageResolver();
				}
			}
		}

		return instance;
	}

	/**
	 * Only code 1 counts as success; every other value goes to resolveMessage.
	 */
	public static boolean isSuccess(int code) {
		return code == 1;
	}

	public int resolveMessage(int commands, int code) {
		String suffix = String.valueOf(code);
		String baseName = null;
		if ((code == 0) || (code == 2) || (code == 3))
			baseName = "Q1_Resp_Common_%s";
		else {
			if (code < 0) {
				// A code of -5 becomes suffix N5, so LOGIN looks up Q1_Resp_Login_N5.
				suffix = "N" + Math.abs(code);
				if (code == -9)
					return ViewRequest.getStringResourceFromContext(String.format("Q1_Resp_Common_%s",
							suffix));
			}

			switch (commands) {
			case Commands.LOGIN:
				baseName = "Q1_Resp_Login_%s";
				break;
			case Commands.PHONE_REGISTER:
				baseName = "Q1_Resp_RegisterVerifyCode_%s";
				break;
			case Commands.PHONE_REGISTER_CHECK:
				baseName = "Q1_Resp_Register_%s";
				break;
			case Commands.FORGET_PWD:
				baseName = "Q1_Resp_ForgetPasswordVerifyCode_%s";
				break;
			case Commands.FORGET_PWD_CHECK:
				baseName = "Q1_Resp_ForgetPassword_%s";
				break;
			case Commands.REGISTER:
				baseName = "Q1_Resp_UserRegister_%s";
				break;
			case Commands.CHECK_BIND:
				baseName = "Q1_Resp_Bind_%s";
				break;
			}

			// A command outside the switch leaves baseName null and throws, even for a success
			// code.
			if (TextUtils.isEmpty(baseName)) {
				throw new IllegalArgumentException("Commands : " + commands
						+ ", code : " + code + " doesn't exists ");
			}
		}

		return ViewRequest.getStringResourceFromContext(String.format(baseName,
				suffix));
	}

	private static volatile ErrorMessageResolver instance;

	private ErrorMessageResolver() {

	}
}
