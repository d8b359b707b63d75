/*
 * Carries a page type and a string argument for ViewMessageHandler. It also holds static helpers
 * shared by the views: resource lookup by name in the SDK context's package, toasts, MD5 hex
 * digests, timestamps in seconds, a device id, network and phone-number queries, and debug
 * logging.
 */
package com.q1.platform.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.q1.sdk.core.Q1Sdk;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class ViewRequest
{
	public PageType type;
	public String argument;
	
	public ViewRequest(PageType type, String argument)
	{
		this.type = type;
		this.argument = argument;
	}
	
	public static int getLayoutResource(String name)
	{
		return getResourceId(name, "layout");
	}
	
	public static int getIdResource(String name)
	{
		return getResourceId(name, "id");
	}

	/**
	 * Does the same lookup as getStringResource, written out inline.
	 */
	public static int getStringResourceFromContext(String name)
	{
		Context context=Q1Sdk.getInstance().getContext();
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static int getStringResource(String name){
		return getResourceId(name, "string");
	}
	
	public static int getStyleResource(String name)
	{
		return getResourceId(name, "style");
	}
	
	public static int getColorResource(String name)
	{
		return getResourceId(name, "color");
	}

	public static int getDrawableResource(String name)
	{
		return getResourceId(name, "drawable");
	}
	
	/**
	 * getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
	 * rather than an error.
	 */
	private static int getResourceId(String name, String type)
	{
		return Q1Sdk.getInstance().getContext().getResources().getIdentifier(name, type, Q1Sdk.getInstance().getContext().getPackageName());
	}
	
	public static void showToast(int resource)
	{
		// The argument must be a string resource id, such as one from getStringResource.
		Toast.makeText(Q1Sdk.getInstance().getContext(), resource, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two lowercase hex digits,
	 * 32 characters in all. If any exception occurs, the result comes back empty.
	 */
	public static String md5(String value)
	{
		String md5="";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] srcBytes = value.getBytes("utf-8");
			byte[] resultBytes = md.digest(srcBytes);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < resultBytes.length; i++) {
				int temp = resultBytes[i];
				// Java bytes are signed, so adding 256 maps, for example, -1 to 255, which prints
				// as "ff".
				if (temp < 0) {
					temp += 256;
				}
				// Pads single hex digits: byte 10 becomes "0a" rather than "a".
				if (temp < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(temp));
			}
			md5= sb.toString().toUpperCase(Locale.getDefault());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return md5.toLowerCase(Locale.getDefault());
	}
	
	public static String getTimestamp()
	{
		// Whole seconds since the epoch as text; for example, 12345 ms gives "12".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static String getDeviceId()
	{
		String android_id=Settings.Secure.getString(Q1Sdk.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		String sn="";
		
		// The ANDROID_ID hash, sign-extended to 64 bits, forms the high half, so the same
		// ANDROID_ID gives the same id string on every call.
		UUID deviceUuid = new UUID(android_id.hashCode(), (long) sn.hashCode() << 32 | sn.hashCode());
		return deviceUuid.toString();
	}
	
	public static boolean isNetworkConnected() {
		ConnectivityManager manager = 
				(ConnectivityManager)Q1Sdk.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// False when there is no active network or when that network is not connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * 获取手机号码
	 */
	public static String getPhoneNumber() {
		String phoneNumber = "";
		Context context = Q1Sdk.getInstance().getContext();
		TelephonyManager tManager = (TelephonyManager) 
				   context.getSystemService(Context.TELEPHONY_SERVICE); 
		try{
			// getLine1Number can return null when the number is unknown, and callers then receive
			// null.
			phoneNumber = tManager.getLine1Number();
		} catch(SecurityException e){
			// without the permission the number stays empty
		}
		return phoneNumber;
	}	
	
	/**
	 * 打印调试信息
	 */
	public static void logDebug(String tag, String msg) {
		// Logs at info level, and only while the SDK is in debug mode.
		if(Q1Sdk.getInstance().isDebugMode()){
			Log.i(tag, msg);
		}
	}
	
}
