/*
 * Turns a JSON reply from an account request into a call on an IQ1SDKCallBack. Each request thread
 * creates one handler with its command and callback, and the server helper delivers the reply text
 * in msg.obj. A code of -1 becomes onErrorResponse. Any other code becomes onResponse, with extra
 * fields parsed only for PhoneRegister, CheckBind and Login. A parse failure also ends in
 * onErrorResponse.
 */
package com.q1.Servers.Handler;

import android.os.Handler;
import android.os.Message;

import com.q1.Servers.Commands;
import com.q1.Servers.common.Q1SDKError;
import com.q1.Servers.common.Q1SDKServersCallback;
import com.q1.platform.Q1Utils;
import com.q1.platform.callback.IQ1SDKCallBack;

import org.json.JSONObject;

public class Q1SDKServersHandler extends Handler 
{
	/**
	 * Receives exactly one callback per handled message, either onResponse or onErrorResponse.
	 */
	private IQ1SDKCallBack m_callback = null;
	private Commands m_commands = null;
	/**
	 * Filled only by LoginThread so a successful login can hand the credentials back inside the
	 * callback object.
	 */
	private String m_userName = null;
	private String m_password = null;
	

	public Q1SDKServersHandler()
	{
		
	}
	public Q1SDKServersHandler(Commands commands,IQ1SDKCallBack callback)
	{
		m_commands = commands;
		m_callback = callback;
	}
	
	public void SetUserNameAPhone(String userName,String password)
	{
		m_userName = userName;
		m_password = password;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		try
		{
			// msg.obj must have a toString that yields JSON with integer "code" and string
			// "message"; a null obj throws and is reported as an error.
			JSONObject jsonObject = new JSONObject(msg.obj.toString());
			int tCode = jsonObject.getInt("code");
			String tMsg = jsonObject.getString("message");
			
			// Only -1 counts as failure; other codes, including other non-zero ones, go to
			// onResponse.
			if(tCode==-1)
			{
				if(m_callback==null)
				{
					Q1Utils.ShowTips(m_commands.toString()+":回调事件为null");
				}
				else
				{
					m_callback.onErrorResponse(new Q1SDKError(tMsg,tCode));
				}
			}
			else
			{
				// These commands require an integer "canbind", and Login requires "pid", "user"
				// and "session"; a missing field throws JSONException and ends in the catch below.
				if(m_commands==Commands.PhoneRegister 
						    || m_commands==Commands.CheckBind)
				{
					int tCanBind = jsonObject.getInt("canbind");
					m_callback.onResponse(new Q1SDKServersCallback(tCode,tMsg,tCanBind));
				}
				else if(m_commands==Commands.Login)
				{
					int pid = jsonObject.getInt("pid");
					int userID = jsonObject.getInt("user");
					String session = jsonObject.getString("session");
					m_callback.onResponse(new Q1SDKServersCallback(tCode,tMsg,pid,userID,session,m_userName,m_password));
				}
				else
				{
					m_callback.onResponse(new Q1SDKServersCallback(tCode,tMsg));
				}
			}
		}
		catch (Exception e) 
		{
			// Any exception, including a parse error, is reported with code -1 so the caller
			// always gets an ending.
			e.printStackTrace();
			// The caller still learns that the request ended, as a failure.
			if (m_callback != null)
			{
				m_callback.onErrorResponse(new Q1SDKError(e.toString(), -1));
			}
		}
	}

}
