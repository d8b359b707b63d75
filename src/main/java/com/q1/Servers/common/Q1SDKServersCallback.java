/*
 * Holds the outcome of one server request: a result code and message, plus either a bind flag or
 * login details (pid, user id, session, user name and password), depending on which constructor
 * built it. SaveData writes the non-empty parts into the shared UserInfoStore. toUserInfo packs
 * the session, user and pid into a Q1UserInfo with zero duration.
 */
package com.q1.Servers.common;

import com.q1.platform.callback.Q1UserInfo;
import com.q1.sdk.core.UserInfoStore;

/**
 *描述：服务端请求回调对象，保存服务端返回内容
 *1，用户名密码
 *2，错误代码
 *3，错误描述
 */
public class Q1SDKServersCallback{
    /**
     * Stays 1 only when the no-argument constructor is used, because every other constructor
     * overwrites it.
     */
    private int m_code = 1;
    private String m_message = "";
    private int    m_canbind = 0;
    private int    m_pid = 0;
    private int    m_user = 0;
    private String m_session = "";
    private String m_userName;
    private String m_password;

    private String m_payMesg;

    public Q1SDKServersCallback() {
        m_canbind = 0;
        m_pid = 0;
        m_user = 0;
        m_session = "";
    }

    public Q1SDKServersCallback(int code, String message) {
        m_code = code;
        m_message = message;
    }

    public Q1SDKServersCallback(int code, String message, int canbind) {
        m_code = code;
        m_message = message;
        m_canbind = canbind;
    }

    public Q1SDKServersCallback(int code, String message, int pid, int user, String session, String username, String password)
    {
        m_code = code;
        m_message = message;
        m_pid = pid;
        m_user = user;
        m_session = session;
        m_userName = username;
        m_password = password;
    }

    public String GetSession()
    {
        return m_session;
    }

    /**
     * The user name and password are saved only when the name is not empty. The session and its
     * user id are saved only when the session is not empty, so each part is stored on its own.
     */
    public void SaveData()
    {
        if (!m_userName.equals("")) {
        	UserInfoStore.getInstance().saveCredentials(this.m_userName, this.m_password);
        }
        if (!m_session.equals("")) {
        	UserInfoStore.getInstance().saveLoginSession(this.m_session, this.m_user);
        }
    }

    public int getCanBind() {
        return m_canbind;
    }
    public int getCode() {
        return m_code;
    }

    public String getMessage() {
        return m_message;
    }

    public int getPid() {
        return m_pid;
    }
    public Q1UserInfo toUserInfo() {
    	return Q1UserInfo.create(m_session, m_user, m_pid);
    }
}
