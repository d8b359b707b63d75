/*
 * Sends a ForgetPwd request with a phone number on its own thread. The request carries app id,
 * device id, timestamp and an MD5 signature. The handler returns only code and message for this
 * command.
 */
package com.q1.Servers.Thread;

import com.q1.Servers.Commands;
import com.q1.Servers.Handler.Q1SDKServersHandler;
import com.q1.Servers.Q1ServersUtils;
import com.q1.platform.Q1PlatformSDK;
import com.q1.platform.callback.IQ1SDKCallBack;

import java.util.HashMap;

public class ForgetPwdThread extends Thread {

	private String m_phoneInfo = null;
	private Q1SDKServersHandler m_handler = null;
	
	public ForgetPwdThread(String phoneInfo,IQ1SDKCallBack callBack)
	{
		m_phoneInfo = phoneInfo;
		// ForgetPwd is not among the handler's special commands, so the callback gets code and
		// message only.
		m_handler = new Q1SDKServersHandler(Commands.ForgetPwd,callBack);
	}
	
	@Override
	public void run() 
	{
		HashMap<String,String> p = new HashMap<String,String>();
		//gameid:应用id 		uuid uuid 		time 时间戳 	phoneNumber 手机号 sign md5(gameid+ uuid+ phoneNumber+ time+ appkey)
		String AppID =  Q1PlatformSDK.getInstance().GetAppID();
		String AppKey = Q1PlatformSDK.getInstance().GetAppKey();

		String UUID = Q1PlatformSDK.getInstance().GetUUID();
		String timeStamp = Q1ServersUtils.getNowTimeStamp();
		
		p.put("gameid", AppID);
		p.put("uuid", UUID);
		p.put("time",timeStamp);
		p.put("phoneNumber", m_phoneInfo);
		// The phone number sits between uuid and time in the signed string, which uses no
		// separators.
		String MD5 = Q1ServersUtils.getMD5(AppID+UUID+m_phoneInfo+timeStamp+AppKey);
		p.put("sign", MD5);
		
		Q1ServersUtils.Get_Message(Commands.ForgetPwd, p, m_handler);
	}

}
