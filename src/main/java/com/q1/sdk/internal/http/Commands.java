/*
 * Integer ids for server commands: Router.makeUrl chooses host and method from them, and
 * AuthHelper and TaskHelper pass them to HttpHelper.get and ErrorMessageResolver. makeUrl has a
 * case for ids 2 through 12 but none for INIT or PAY.
 */
package com.q1.sdk.internal.http;

public class Commands {
    public static final int INIT = 0;
    public static final int PAY = 1;
    public static final int LOGIN = 2;

    /**
     * 手机注册获取验证码
     */
    public static final int PHONE_REGISTER = 3;

    /**
     * 手机注册验证
     */
    public static final int PHONE_REGISTER_CHECK = 4;

    /**
     * 忘记密码获取验证码
     */
    public static final int FORGET_PWD = 5;

    /**
     * 忘记密码，验证
     */
    public static final int FORGET_PWD_CHECK = 6;

    /**
     * account注册
     */
    public static final int REGISTER = 7;

    public static final int CHECK_BIND = 8;

    /**
     * 应用启动
     */
    public static final int APPDATA_START = 9;

    /**
     * 用户登陆
     */
    public static final int APPDATA_LOGIN = 10;

    /**
     * 用户升级
     */
    public static final int APPDATA_USER_LEVEL = 11;

    /**
     * 设置密码
     */
    public static final int SET_PWD = 12;


}
