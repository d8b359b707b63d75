/*
 * Kinds of SDK dialog that a ViewRequest can ask ViewMessageHandler to build.
 */
package com.q1.platform.view;

public enum PageType
{
	DCE_Login,
    DCE_PhoneRegister,
    DCE_AccountRegister,
    DCE_ForgetPwd,
    DCE_Loading,
    DCE_AutoLogin
}
