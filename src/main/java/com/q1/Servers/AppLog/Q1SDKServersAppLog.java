/*
 * Builds and sends three analytics events to a log server: app start, role login and role level
 * change. Each event gathers app, channel, advertising and device values and puts them into a
 * JSONObject. It signs a fixed subset of those values with an MD5 over underscore-joined strings
 * plus a key picked by debug mode, then starts a PostAppLogThread with the matching command.
 * Post_AppStart and Post_AppLogin do all of this on a new thread. Post_AppUserLevel builds on the
 * caller's thread and only the send runs elsewhere. The singleton field is the only instance
 * state.
 */
package com.q1.Servers.AppLog;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.q1.platform.view.ViewRequest;
import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.UserInfoStore;
import com.q1.sdk.internal.http.Commands;
import com.q1.Servers.Thread.PostAppLogThread;
import com.q1.platform.Q1Utils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Q1SDKServersAppLog 
{
	/**
	 * Created on first getInstance call; the class keeps no other state, so every caller shares
	 * the same stateless instance.
	 */
	private static Q1SDKServersAppLog m_Instance = null;

	/**
	 * Synchronized so two threads racing on the first call still end up with one instance.
	 */
	public static synchronized Q1SDKServersAppLog getInstance() 
	{
		if (m_Instance == null) 
		{ 
			m_Instance = new Q1SDKServersAppLog(); 
		}
		
		return m_Instance;
	}
	/**
	 * Returns at once and gives no result or callback; the system-service lookups, hashing and
	 * post all happen on the new thread.
	 */
	public void Post_AppStart(final String action)
	{
		new Thread()
		{
			public void run()
			{
				AppStart(action);
			}
		}.start();
	}
	private void AppStart(String action)
	{
		// Both start empty, so a failed phone-number lookup still leaves a string; imei is never
		// filled and is always sent empty.
		String Exinfo="";
		String imei = "";

		try
		{
			TelephonyManager mTelephonyManager = (TelephonyManager) Q1Sdk.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number can return null, and JSONObject.put with a null value drops the key,
			// so Exinfo may then be absent from the payload.
			Exinfo = mTelephonyManager.getLine1Number();//获取设备手机号码
			imei = "";
		}catch(Exception e){}


		String APPID =  Q1Config.getAppId();
		
		String OS = "Android";														//运行操作系统,Android 或者是iOS
		String MOD = Build.MODEL;													//运行设备的型号
		String VER = Build.VERSION.RELEASE;											//运行操作系统版本号

		// Called outside any try block, so an exception while reading the Wi-Fi info ends AppStart
		// before anything is posted.
		String MAC = getLocalMac();													//设备的MAC地址

		String  UUID=  ViewRequest.getDeviceId();										//设备唯一识别码, 通过SDK获得
		String RADID= Q1Config.getRadid();														//广告号
		String RSID = Q1Config.getRsid();														//广告二级标识
		// Read once so the StartTime field and the signed StartTime are the same value.
		String StartTime =ViewRequest.getTimestamp();			

		String PID= String.valueOf(Q1Config.getPid());

		// Stays "0,0" when the service is missing, permission is denied or no last GPS fix exists;
		// a null Location throws on getLatitude and lands in the catch.
		String Location1="0,0";
		try {
			
			//设备地理位置上报， 字段名 Location
					
			DecimalFormat df = new DecimalFormat("######0.0000"); //保留四位小数的格式
			// The pattern keeps four decimals, e.g. latitude 31.23456789 and longitude 121.4736912
			// give "31.2346,121.4737".
			LocationManager locman = (LocationManager)Q1Sdk.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);	
			
			Location locat = locman.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			//需要检查系统开关是否打开
			Location1 = df.format(locat.getLatitude())+","+df.format(locat.getLongitude());	
		} 
		catch (Exception e){}
		
		//设备标记已使用的通信网络上报， 字段名 ConnType
		String ConnType=getConnectedType(Q1Sdk.getInstance().getContext()); 
						
		// Debug mode counts only when the Q1_DEBUG meta value is non-empty; otherwise the release
		// key is used even if the SDK is in debug mode.
		boolean isDebug = false;
		String debug = Q1Utils.getMetaValue(Q1Sdk.getInstance().getContext(), "Q1_DEBUG", Q1Utils.MetaType.String);
		if(!Q1Utils.IsNullOrEmpty(debug))
		{
			isDebug = Q1Sdk.getInstance().isDebugMode();
		}
		
		
		// The server must check the signature with the same key, so debug and release builds are
		// signed differently.
		String key;
		if(isDebug)
		{
			key = "DEBUG_SIGN_KEY_PLACEHOLDER";
		}
		else
		{
			key = "SIGN_KEY_PLACEHOLDER";
		}
		
		//验证字符串
		String Sign = ViewRequest.md5(
				PID+"_"+
				APPID+"_"+
				OS+"_"+
				MOD+"_"+
				VER+"_"+
				MAC+"_"+
				UUID+"_"+
				RADID+"_"+
				RSID+"_"+
				StartTime+"_"+
				key);

		// A JSONException is swallowed and whatever fields were already put are still posted.
		JSONObject p = new JSONObject();
		try 
		{
			p.put("APPID",APPID);
			p.put("OS",OS);											//运行操作系统,Android 或者是iOS
			p.put("MOD",MOD);										//运行设备的型号，字段名 MOD
			p.put("VER",VER);										//运行操作系统版本号，字段名 VER
			p.put("MAC",MAC);										//设备的MAC地址
			p.put("UUID",UUID);										//设备唯一识别码, 通过 SDK 获得
			p.put("RADID",RADID);									//广告号, 通过SDK获得
			p.put("RSID",RSID);										//广告二级标识，通过SDK获得
			p.put("StartTime",StartTime);							//游戏启动
			p.put("Exinfo",Exinfo);									//扩展信息
			p.put("PID",PID);										//渠道号
			p.put("Location",Location1);							//设备GPS位置
			p.put("ConnType",ConnType);								//设备标记已使用的通信网络上报
			p.put("Sign",Sign);										//	验签名
			p.put("action",action);
			p.put("imei1",imei);

		} 
		catch (JSONException e) {}

		new PostAppLogThread(Commands.APPDATA_START,p).start();
	}
	public void Post_AppLogin(final String serverID,final String actorName,final String actorLevel)
	{
		new Thread()
		{
			public void run()
			{
				AppLogin(serverID,actorName,actorLevel);	
			}
		}.start();
	}
	/**
	 * Same flow as AppStart but with no system-service reads beyond the MAC lookup, so only
	 * getLocalMac can abort it early.
	 */
	private void AppLogin(String serverID,String actorName,String actorLevel)
	{

		String APPID =  Q1Config.getAppId();
		String ServerID = serverID;			// 玩家角色所在的区服ID
		String ActorName = actorName;		// 玩家角色名
		String ActorLevel = actorLevel;		// 玩家角色等级
		String UserID =  UserInfoStore.getInstance().getUserId();				//q1_sdk用户ID
		String PID= String.valueOf(Q1Config.getPid());

		String MAC =  getLocalMac();	//设备的MAC地址
		String UUID=  ViewRequest.getDeviceId();				//设备唯一识别码, 通过 SDK 获得
		String RADID= Q1Config.getRadid();				//	广告号, 通过SDK获得
		String RSID = Q1Config.getRsid();							//广告二级标识，通过 SDK 获得
		String LoginTime =ViewRequest.getTimestamp();
						
		boolean isDebug = false;
		String debug = Q1Utils.getMetaValue(Q1Sdk.getInstance().getContext(), "Q1_DEBUG", Q1Utils.MetaType.String);
		if(!Q1Utils.IsNullOrEmpty(debug))
		{
			isDebug = Q1Sdk.getInstance().isDebugMode();
		}
		
		String key;
		if(isDebug)
		{
			key = "DEBUG_SIGN_KEY_PLACEHOLDER";
		}
		else
		{
			key = "SIGN_KEY_PLACEHOLDER";
		}

		// Order is APPID_MAC_UUID_RADID_RSID_LoginTime_ServerID_key; UserID, role name, level and
		// PID are sent but not signed. Java concatenation turns a null value into "null" here,
		// while the JSON payload omits that key.
		String singStr = APPID+"_"+
						 MAC+"_"+
						 UUID+"_"+
						 RADID+"_"+
						 RSID+"_"+
						 LoginTime+"_"+
						 ServerID+"_"+
						 key;
		
		String Sign = ViewRequest.md5(singStr);

		JSONObject p = new JSONObject();
		try 
		{
			p.put("APPID",APPID);
			p.put("ServerID",ServerID);			// 玩家角色所在的区服ID
			p.put("User",UserID);				//	sdk用户ID
			p.put("ActorName",ActorName);		//玩家角色名
			p.put("MAC",MAC);					//  设备的MAC地址
			p.put("UUID",UUID);					//	设备唯一识别码, 通过 SDK 获得
			p.put("RADID",RADID);				//	广告号, 通过SDK获得
			p.put("RSID",RSID);					//	广告二级标识，通过 SDK 获得
			p.put("LoginTime",LoginTime);		//	当前时间
			p.put("ActorLevel",ActorLevel);		//	玩家角色等级
			p.put("PID",PID);					//	渠道号
			p.put("Sign",Sign);					//验签名
		} 
		catch (JSONException e) {}

		new PostAppLogThread(Commands.APPDATA_LOGIN,p).start();
	}
	/**
	 * Unlike the other two events, this runs entirely on the caller's thread up to starting
	 * PostAppLogThread.
	 */
	public void Post_AppUserLevel(String serverID,String actorName,String actorLevel)
	{
		String APPID =  Q1Config.getAppId();
		String ServerID = serverID;			// 玩家角色所在的区服ID
		String ActorName = actorName;		//	玩家角色名
		String ActorLevel = actorLevel;		// 玩家角色等级
		String UserID =  UserInfoStore.getInstance().getUserId();						// 	q1_sdk用户ID
		String PID= String.valueOf(Q1Config.getPid());
		
		boolean isDebug = false;
		String debug = Q1Utils.getMetaValue(Q1Sdk.getInstance().getContext(), "Q1_DEBUG", Q1Utils.MetaType.String);
		if(!Q1Utils.IsNullOrEmpty(debug))
		{
			isDebug = Q1Sdk.getInstance().isDebugMode();
		}
		
		String key;
		if(isDebug)
		{
			key = "DEBUG_SIGN_KEY_PLACEHOLDER";
		}
		else
		{
			key = "SIGN_KEY_PLACEHOLDER";
		}

		// Signs APPID_ServerID_UserID_ActorName_ActorLevel_key, e.g. APPID "1001", server "s3",
		// user "42", name "Ann", level "10" gives "1001_s3_42_Ann_10_" followed by the key.
		String singStr = APPID+"_"+
				 		 ServerID+"_"+
				 		 UserID+"_"+
				 		 ActorName+"_"+
				 		 ActorLevel+"_"+
				 		 key;
		
		String Sign = ViewRequest.md5(singStr);

		JSONObject p = new JSONObject();
		try 
		{
			p.put("APPID",APPID);
			p.put("ServerID",ServerID);			// 玩家角色所在的区服ID
			p.put("User",UserID);				//UserID
			p.put("ActorName",ActorName);		//玩家角色名
			p.put("ActorLevel",ActorLevel);		//ActorLevel
			p.put("PID",PID);					//	渠道号
			p.put("Sign",Sign);					//验签名
		
		} 
		catch (JSONException e) {}
		
		new PostAppLogThread(Commands.APPDATA_USER_LEVEL,p).start();

	}
	
	
	/**
	 * Reads the address from the current Wi-Fi connection info; it throws if the Wi-Fi service is
	 * unavailable.
	 */
	private static String getLocalMac()
	{
		WifiManager wifi = (WifiManager)Q1Sdk.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);   
		WifiInfo info = wifi.getConnectionInfo();   
		String mac_s= info.getMacAddress();   
		return mac_s;   
	}  
		   
	/**
	* 
	* @Detail 获取设备连接类型 
	* @param context
	* @return
	* 
	*/
	public static String getConnectedType(Context context) {        
	         // A null context, no active network or an unavailable one returns an empty string.
	         if (context != null) {            
	             ConnectivityManager mConnectivityManager = (ConnectivityManager) context                    
	                     .getSystemService(Context.CONNECTIVITY_SERVICE);            
	             NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();            
	             if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
	            	 // Any active non-Wi-Fi network type, including Ethernet or 3G mobile data, is
	            	 // reported as "4G".
	            	 return mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "4G";
	                 
	             }        
	         }        
	         return "";    
    }

}
