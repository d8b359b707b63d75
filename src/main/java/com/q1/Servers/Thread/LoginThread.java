/*
 * Logs in with a username and password, or with an empty username sends a request signed over only
 * app, device and time. The constructor prepares two encodings of the password. One goes into the
 * request, and the Base64 one is handed to the handler so a successful Login callback carries the
 * username and that password. run signs the request and sends it through
 * Q1ServersUtils.Get_Message.
 */
package com.q1.Servers.Thread;

import com.q1.Servers.Commands;
import com.q1.Servers.Handler.Q1SDKServersHandler;
import com.q1.Servers.Q1ServersUtils;
import com.q1.Servers.SHA1;
import com.q1.platform.Q1PlatformSDK;
import com.q1.platform.callback.IQ1SDKCallBack;

import java.util.HashMap;

public class LoginThread extends Thread {

	private Q1SDKServersHandler m_handler = null;
	private String m_userName = null;
	private String m_pw = null;
	
	public LoginThread(String userName,String pw,IQ1SDKCallBack callBack)
	{
		m_userName = userName;
		// The request gets the SHA1.encode form, while the handler keeps a Base64 form to return
		// in the callback; a null password throws here.
		m_pw = SHA1.encode(pw);
		m_handler = new Q1SDKServersHandler(Commands.Login,callBack);
		m_handler.SetUserNameAPhone(m_userName, SHA1.base64encode(pw.getBytes()));
	}
	
	@Override
	public void run() 
	{
		HashMap<String,String> p = new HashMap<String,String>();
		//gameid:应用id 		uuid uuid 		time 时间戳 	username 用户名 password SHA1.encode(password) sign md5(gameid+ uuid+ username+password+time+ appkey)
		String AppID = Q1PlatformSDK.getInstance().GetAppID();
		String AppKey = Q1PlatformSDK.getInstance().GetAppKey();
		String UUID = Q1PlatformSDK.getInstance().GetUUID();
		String timeStamp = Q1ServersUtils.getNowTimeStamp();
		String sha1PW = m_pw;
		
		p.put("gameid", AppID);
		p.put("uuid", UUID);
		p.put("time",timeStamp);
		
		String MD5;
		
		// Example: username "ann" signs gameid+uuid+"ann"+hashed password+time+appkey, while ""
		// sends empty username and password and leaves both out of the sign; a null username
		// throws on the worker thread and no request is sent.
		if(!m_userName.equals(""))
		{
			p.put("username", m_userName);
			p.put("password", sha1PW);
			MD5 = Q1ServersUtils.getMD5(AppID+UUID+m_userName+sha1PW+timeStamp+AppKey);
		}
		else
		{
			p.put("username", "");
			p.put("password", "");
			MD5 = Q1ServersUtils.getMD5(AppID+UUID+timeStamp+AppKey);
		}
		
		// Login always sends userbind as "0".
		p.put("userbind", 0+"");
		p.put("sign", MD5);
		
		Q1ServersUtils.Get_Message(Commands.Login, p, m_handler);
	}
}
