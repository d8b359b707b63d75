/*
 * Registers an account by username and password. The constructor encodes the password and creates
 * a handler bound to the AccountRegister command and the caller's callback. run gathers app,
 * device, referral and advertising values from Q1PlatformSDK, signs part of them and sends the
 * request through Q1ServersUtils.Get_Message. The reply reaches the callback through that handler.
 */
package com.q1.Servers.Thread;

import com.q1.Servers.Commands;
import com.q1.Servers.Handler.Q1SDKServersHandler;
import com.q1.Servers.Q1ServersUtils;
import com.q1.Servers.SHA1;
import com.q1.platform.Q1PlatformSDK;
import com.q1.platform.callback.IQ1SDKCallBack;

import java.util.HashMap;

public class AccountRegisterThread extends Thread {

	private String m_userName = null;
	private String m_password = null;
	private int m_bind = 0;
	private Q1SDKServersHandler m_handler = null;
	
	public AccountRegisterThread(String userName,String password,int bind,IQ1SDKCallBack callBack)
	{
		m_userName = userName;
		// The password is sent in Base64 of its default-charset bytes; a null password throws
		// here, in the constructor.
		m_password = SHA1.base64encode(password.getBytes());

		m_bind = bind;
		// The handler is created in the constructor, so it is tied to the thread that builds this
		// object rather than to the worker.
		m_handler = new Q1SDKServersHandler(Commands.AccountRegister,callBack);
	}
	
	@Override
	public void run() 
	{
		HashMap<String,String> p = new HashMap<String,String>();
		
		String AppID = Q1PlatformSDK.getInstance().GetAppID();
		String AppKey = Q1PlatformSDK.getInstance().GetAppKey();
		String UUID = Q1PlatformSDK.getInstance().GetUUID();
		String timeStamp = Q1ServersUtils.getNowTimeStamp();
		String pw = m_password;
		
		//gameid:应用id  uuid uuid  time 时间戳  username 用户名 password 密码 sign md5(gameid+ uuid+ username+ password+ time+ appkey) 
		p.put("gameid", AppID);
		p.put("uuid", UUID);
		p.put("time",timeStamp);
		p.put("username", m_userName);
		p.put("password", pw);
		// The bind flag is sent as a decimal string, e.g. 1 becomes "1".
		p.put("userbind",m_bind+"");
		p.put("recommendUserId", Q1PlatformSDK.getInstance().GetRecommendUserID());
		p.put("puid", Q1PlatformSDK.getInstance().GetPuid());
		p.put("radid", Q1PlatformSDK.getInstance().GetRadid());
		p.put("rsid",Q1PlatformSDK.getInstance().GetRsid());
		p.put("PID", Q1PlatformSDK.getInstance().GetPid());

		
		// Only gameid, uuid, username, password, time and appkey are signed, joined with no
		// separator, so the referral, puid, radid, rsid and PID fields are unsigned.
		String MD5 = Q1ServersUtils.getMD5(AppID+UUID+m_userName+pw+timeStamp+AppKey);
		p.put("sign", MD5);
		
		Q1ServersUtils.Get_Message(Commands.AccountRegister, p, m_handler);
	}

}
