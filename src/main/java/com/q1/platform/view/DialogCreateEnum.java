package com.q1.platform.view;

/**
 * Selects which dialog Q1ViewManager's main-thread handler builds.
 */
public enum DialogCreateEnum
{
	/** 登陆界面 **/
	DCE_Login,
	/** 手机注册界面 **/
	DCE_PhoneRegister,
	/** 账号注册界面 **/
	DCE_AccountRegister,
	/** 忘记密码 **/
	DCE_ForgetPwd,
	/** 加载loading **/
	DCE_Loading,
	/** 自动登录 **/
	DCE_AutoLogin,
}
