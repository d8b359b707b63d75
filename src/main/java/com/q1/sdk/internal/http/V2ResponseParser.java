/*
 * Turns a command number and a server result code into the id of a user-facing message string, and
 * reports whether a code means success. Codes 0, 2 and 3 share one common message name for every
 * command. Any other code is put into a command-specific name pattern, and the resulting name is
 * looked up as a string resource through ViewRequest. A command with no pattern makes descId
 * throw. One shared instance comes from getInstance.
 */
package com.q1.sdk.internal.http;

import android.text.TextUtils;

import com.q1.platform.view.ViewRequest;

public final class V2ResponseParser {

    private V2ResponseParser() {
    }

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a reference
     * before the constructor's writes are visible.
     */
    private static volatile V2ResponseParser instance;

    public static V2ResponseParser getInstance() {
        if (instance == null) {
            synchronized (V2ResponseParser.class) {
                if (instance == null) {
                    instance = new V2ResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * %s is replaced by the code, or by N plus the magnitude for a negative code, and the result
     * is the name looked up as a string resource.
     */
    private static final String RESP_COMMON = "Q1_Resp_Common_%s";
    private static final String RESP_LOGIN = "Q1_Resp_Login_%s";
    private static final String RESP_REGISTER_CODE = "Q1_Resp_RegisterVerifyCode_%s";
    private static final String RESP_REGISTER = "Q1_Resp_Register_%s";
    private static final String RESP_FORGET_PASSWORD_VERIFY_CODE = "Q1_Resp_ForgetPasswordVerifyCode_%s";
    private static final String RESP_FORGET_PASSWORD = "Q1_Resp_ForgetPassword_%s";
    private static final String RESP_USER_REGISTER = "Q1_Resp_UserRegister_%s";
    private static final String RESP_BIND = "Q1_Resp_Bind_%s";


    /**
     * Result codes: only SUCCESS counts as success, while PARAMS, SIGNATURE and TIME get the
     * common message whatever the command.
     */
    private static final int PARAMS = 0;
    private static final int SUCCESS = 1;
    private static final int SIGNATURE = 2;
    private static final int TIME = 3;


    /**
     * Example: with cmd Commands.LOGIN and code 5 the name is Q1_Resp_Login_5, and with code 2 it
     * is Q1_Resp_Common_2 for any cmd. Throws IllegalArgumentException for a non-common code whose
     * cmd has no pattern.
     */
    public int descId(int cmd, int code) {
        return getStringIdByName(getNameByCmdCode(cmd, code));
    }


    public boolean success(int code) {
        return code == SUCCESS;
    }

    private String getNameByCmdCode(int cmd, int code) {
        String ret;
        String codeName = String.valueOf(code);
        // Checked before the negative-code rewrite and the switch, so common codes never need a
        // command pattern and never throw.
        if (code == PARAMS || code == SIGNATURE || code == TIME) {
            ret = String.format(RESP_COMMON, codeName);

        } else {
            if (code < 0) {
                // negative codes become N plus the magnitude: -5 gives "N5"
                codeName = "N" + Math.abs(code);
            }
            String format = null;
            switch (cmd) {
                case Commands.LOGIN: {
                    format = RESP_LOGIN;
                    break;
                }
                case Commands.PHONE_REGISTER: {
                    format = RESP_REGISTER_CODE;
                    break;
                }
                case Commands.PHONE_REGISTER_CHECK: {
                    format = RESP_REGISTER;
                    break;
                }

                case Commands.FORGET_PWD: {
                    format = RESP_FORGET_PASSWORD_VERIFY_CODE;
                    break;
                }
                case Commands.FORGET_PWD_CHECK: {
                    format = RESP_FORGET_PASSWORD;
                    break;
                }

                case Commands.REGISTER: {
                    format = RESP_USER_REGISTER;
                    break;
                }

                case Commands.CHECK_BIND: {
                    format = RESP_BIND;
                    break;
                }
            }

            // format is still null when no case matched, and that includes SUCCESS under an
            // unknown command.
            if(TextUtils.isEmpty(format)) {
                throw new IllegalArgumentException("Commands : " + cmd + ", code : " + code + " doesn't exists ");
            }

            ret = String.format(format, codeName);
        }

        return ret;
    }

    private int getStringIdByName(String name) {
        return ViewRequest.getStringResourceFromContext(name);
    }
}
