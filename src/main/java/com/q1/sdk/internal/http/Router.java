/*
 * Maps a Commands id to a request URL by joining a host picked by the command's group with a
 * method name picked per command. There are three groups: the app-data log commands, the
 * login-side commands (LOGIN, CHECK_BIND, SET_PWD) and every other id. Each group has a release
 * and a debug host, chosen by debug(). The Q1DNS_URL_ constants hold complete URLs that makeUrl
 * does not read.
 */
package com.q1.sdk.internal.http;

import android.text.TextUtils;

import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.Q1Sdk;

public class Router {
    /**
     * The login, registration, password and bind URLs in this block end in method names without
     * the V2 suffix that makeUrl appends; the app log ones match LOG_START, LOG_LOGIN and
     * LOG_USER_LEVEL.
     */
    static final String Q1DNS_URL_Login =
            "https://login1.gamesdk.example/mapi.asmx/MUserLogOn";
    static final String Q1DNS_URL_Login_Debug =
            "http://login.gamesdk-dev.example/mapi.asmx/MUserLogOn";

    static final String Q1DNS_URL_PhoneR =
            "https://passport.gamesdk.example/mapi.asmx/MRegisterVerifyCode";
    static final String Q1DNS_URL_PhoneR_Debug =
            "http://passport.gamesdk-dev.example/mapi.asmx/MRegisterVerifyCode";

    static final String Q1DNS_URL_PhoneRCheck =
            "https://passport.gamesdk.example/mapi.asmx/MRegister";
    static final String Q1DNS_URL_PhoneRCheck_Debug =
            "http://passport.gamesdk-dev.example/mapi.asmx/MRegister";

    static final String Q1DNS_URL_ForgetPwd =
            "https://passport.gamesdk.example/mapi.asmx/MForgotPasswordVerifyCode";
    static final String Q1DNS_URL_ForgetPwd_Debug =
            "http://passport.gamesdk-dev.example/mapi.asmx/MForgotPasswordVerifyCode";

    static final String Q1DNS_URL_ForgetPwdCheck =
            "https://passport.gamesdk.example/mapi.asmx/MForgotPassword";
    static final String Q1DNS_URL_ForgetPwdCheck_Debug =
            "http://passport.gamesdk-dev.example/mapi.asmx/MForgotPassword";

    static final String Q1DNS_URL_AccountRegister =
            "https://passport.gamesdk.example/mapi.asmx/MUserRegister";
    static final String Q1DNS_URL_AccountRegister_Debug =
            "http://passport.gamesdk-dev.example/mapi.asmx/MUserRegister";

    static final String Q1DNS_URL_CheckBind =
            "https://login1.gamesdk.example/mapi.asmx/MCheckUser";
    static final String Q1DNS_URL_CheckBind_Debug =
            "http://login.gamesdk-dev.example/mapi.asmx/MCheckUser";

    static final String Q1DNS_URL_AppStartLog =
            "https://appdata.gamesdk.example/api/AppLog/AddAppStartLog";
    static final String Q1DNS_URL_AppStartLog_Debug =
            "http://appdata.fdq.gamesdk-dev.example/api/AppLog/AddAppStartLog";
    static final String Q1DNS_URL_AppLoginLog =
            "https://appdata.gamesdk.example/api/AppLog/AddAppLoginLog";
    static final String Q1DNS_URL_AppLoginLog_Debug =
            "http://appdata.fdq.gamesdk-dev.example/api/AppLog/AddAppLoginLog";
    static final String Q1DNS_URL_AppUpLevelLog =
            "https://appdata.gamesdk.example/api/AppLog/AddAppUserLevelLog";
    static final String Q1DNS_URL_AppUpLevelLog_Debug =
            "http://appdata.fdq.gamesdk-dev.example/api/AppLog/AddAppUserLevelLog";

    /**
     * Method names appended after the host. PHONE_CHECK serves Commands.PHONE_REGISTER_CHECK, and
     * SET_PWD is the only account method without the V2 suffix.
     */
    private static final String LOGIN = "MUserLogOnV2";
    private static final String PHONE_CHECK = "MRegisterV2";
    private static final String PHONE_REGISTER = "MRegisterVerifyCodeV2";
    private static final String FORGET_PWD = "MForgotPasswordVerifyCodeV2";
    private static final String FORGET_PWD_CHECK = "MForgotPasswordV2";
    private static final String REGISTER = "MUserRegisterV2";
    private static final String CHECK_BIND = "MCheckUserV2";
    private static final String SET_PWD = "MSetPassword";

    private static final String LOG_START = "AddAppStartLog";
    private static final String LOG_LOGIN = "AddAppLoginLog";
    private static final String LOG_USER_LEVEL = "AddAppUserLevelLog";

    /**
     * Each host ends in a slash, so the method name is appended directly with no separator.
     */
    private static final String HOST_LOGIN = "https://login1.gamesdk.example/mapi.asmx/";
    private static final String HOST_OTHER = "https://passport.gamesdk.example/mapi.asmx/";
    private static final String HOST_APPDATA = "https://appdata.gamesdk.example/api/AppLog/";

    /**
     * Debug hosts, picked only when debug() returns true.
     */
    private static final String HOST_LOGIN_DEBUG = "http://login.gamesdk-dev.example/mapi.asmx/";
    private static final String HOST_OTHER_DEBUG = "http://passport.gamesdk-dev.example/mapi.asmx/";

    private static final String HOST_APPDATA_DEBUG = "http://appdata.fdq.gamesdk-dev.example/api/AppLog/";

    /**
     * The host choice and the switch are independent: every id gets a host, while the method comes
     * only from the switch. For example, FORGET_PWD outside debug gives HOST_OTHER followed by the
     * FORGET_PWD method name.
     */
    public static String makeUrl(int cmd) {
        StringBuilder url = new StringBuilder();

        String host = null;
        String method = null;

        // host
        if (cmd == Commands.APPDATA_LOGIN || cmd == Commands.APPDATA_START || cmd == Commands.APPDATA_USER_LEVEL) {
            if (debug()) {
                host = HOST_APPDATA_DEBUG;
            } else {
                host = HOST_APPDATA;
            }
        } else if (cmd == Commands.LOGIN || cmd == Commands.CHECK_BIND || cmd == Commands.SET_PWD) {
            if (debug()) {
                host = HOST_LOGIN_DEBUG;
            } else {
                host = HOST_LOGIN;
            }
        } else {
            if (debug()) {
                host = HOST_OTHER_DEBUG;
            } else {
                host = HOST_OTHER;
            }
        }

        // method
        switch (cmd) {
            case Commands.LOGIN:
                method = LOGIN;
                break;
            case Commands.PHONE_REGISTER:
                method = PHONE_REGISTER;
                break;
            case Commands.PHONE_REGISTER_CHECK:
                method = PHONE_CHECK;
                break;
            case Commands.FORGET_PWD:
                method = FORGET_PWD;
                break;
            case Commands.FORGET_PWD_CHECK:
                method = FORGET_PWD_CHECK;
                break;
            case Commands.REGISTER:
                method = REGISTER;
                break;
            case Commands.CHECK_BIND:
                method = CHECK_BIND;
                break;
            case Commands.SET_PWD:
                method = SET_PWD;
                break;
            case Commands.APPDATA_START:
                method = LOG_START;
                break;
            case Commands.APPDATA_LOGIN:
                method = LOG_LOGIN;
                break;
            case Commands.APPDATA_USER_LEVEL:
                method = LOG_USER_LEVEL;
                break;
        }

        // Every branch above sets host, so only method depends on the id having a case.
        return url.append(host).append(method).toString();
    }

    /**
     * Debug needs both a non-empty debug value in the config and debug mode on the SDK instance.
     * With a null or empty value, the SDK's mode is never consulted.
     */
    private static boolean debug() {
        boolean isDebug = false;
        String debug = Q1Config.getDebugValue();
        if (!TextUtils.isEmpty(debug)) {
            isDebug = Q1Sdk.getInstance().isDebugMode();
        }

        return isDebug;
    }
}
