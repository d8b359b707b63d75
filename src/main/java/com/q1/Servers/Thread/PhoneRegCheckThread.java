/*
 * Sends a phone number, verification code and bind flag as a PhoneRegisterCheck request on its own
 * thread. It also attaches PID, referral, puid and advertising ids from Q1PlatformSDK. The handler
 * reports only code and message, since this command gets no extra parsing there.
 */
package com.q1.Servers.Thread;

import com.q1.Servers.Commands;
import com.q1.Servers.Handler.Q1SDKServersHandler;
import com.q1.Servers.Q1ServersUtils;
import com.q1.platform.Q1PlatformSDK;
import com.q1.platform.callback.IQ1SDKCallBack;

import java.util.HashMap;

public class PhoneRegCheckThread extends Thread {

	
	private String m_phoneInfo = null;
	private String m_VerifyCode = null;
	private int m_bind = 0;
	private Q1SDKServersHandler m_handler = null;
	
	public PhoneRegCheckThread(String phoneInfo,String VerifyCode,int bind,IQ1SDKCallBack callBack)
	{
		m_phoneInfo = phoneInfo;
		m_VerifyCode = VerifyCode;
		m_bind = bind;
		// PhoneRegisterCheck is distinct from PhoneRegister, so the handler does not read
		// "canbind" for this reply.
		m_handler = new Q1SDKServersHandler(Commands.PhoneRegisterCheck,callBack);
	}
	
	@Override
	public void run() 
	{
		HashMap<String,String> p = new HashMap<String,String>();
		//gameid:应用id 	uuid uuid 	time 时间戳 	phoneNumber 手机号 verifyCode 验证码 sign md5(gameid+ uuid+ phoneNumber+ verifyCode +time+ appkey)
		String AppID = Q1PlatformSDK.getInstance().GetAppID();
		String AppKey = Q1PlatformSDK.getInstance().GetAppKey();
		String UUID = Q1PlatformSDK.getInstance().GetUUID();
		String timeStamp = Q1ServersUtils.getNowTimeStamp();
		
		p.put("gameid", AppID);
		p.put("uuid", UUID);
		p.put("time",timeStamp);
		p.put("phoneNumber", m_phoneInfo);
		p.put("verifyCode", m_VerifyCode);
		
		// The bind flag goes out as a decimal string, e.g. 0 becomes "0".
		p.put("userbind",m_bind+"");
		
		p.put("PID", Q1PlatformSDK.getInstance().GetPid());
		p.put("recommendUserId", Q1PlatformSDK.getInstance().GetRecommendUserID());
		p.put("puid", Q1PlatformSDK.getInstance().GetPuid());
		p.put("radid", Q1PlatformSDK.getInstance().GetRadid());
		p.put("rsid",Q1PlatformSDK.getInstance().GetRsid());
		
		
		// Signs gameid, uuid, phone number, verification code, time and appkey only; userbind,
		// PID, referral and advertising fields travel unsigned.
		String MD5 = Q1ServersUtils.getMD5(AppID+UUID+m_phoneInfo+m_VerifyCode+timeStamp+AppKey);
		p.put("sign", MD5);
		
		Q1ServersUtils.Get_Message(Commands.PhoneRegisterCheck, p, m_handler);
	}

}
