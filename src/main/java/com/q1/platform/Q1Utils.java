/*
 * Collects static helpers used across the platform code. They read manifest meta-data, test
 * strings for null or empty, and show short toasts. They also find views by resource name and set
 * listeners, visibility or text on them, and read a device id and phone number. View and string
 * lookups pass resource names through ViewRequest.
 */
package com.q1.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.platform.view.ViewRequest;
import com.q1.sdk.core.Q1Sdk;

public class Q1Utils {

	public enum MetaType {
		Int, String, Long,Ex
	}
	
	public enum SendType{
		Login,Pay
	}
	
	/**
	 * 获取Meta-Data配置项
	 */
	public static boolean getMetaValueBoolean(Context context, String metaKey) {
		// Stays false when the context or key is null, the package is not found, there is no
		// meta-data, or the key is absent.
		boolean apiKey = false;
		if (context != null && metaKey != null) {
			try {
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (ai != null) {
					bundle = ai.metaData;
				}
				if (bundle != null) {
					apiKey = bundle.getBoolean(metaKey);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return apiKey;
	}

	/**
	 * 获取Meta-Data配置项
	 */
	public static String getMetaValue(Context context, String metaKey, MetaType type) {
		// Stays null when the context or key is null, the package lookup fails, or the app has no
		// meta-data.
		String apiKey = null;
		if (context != null && metaKey != null) {
			try {
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (ai != null) {
					bundle = ai.metaData;
				}
				if (bundle != null) {

					// Int and Long turn an absent key into "0", because Bundle returns 0 as its
					// default, so callers cannot tell a missing key from zero.
					if (type == MetaType.Int) {
						apiKey = new StringBuilder().append(bundle.getInt(metaKey)).toString();
					} else if (type == MetaType.Long) {
						apiKey = new StringBuilder().append(bundle.getLong(metaKey)).toString();
					} else if (type == MetaType.Ex) {//强制类型匹配
						// Ex accepts either form. A value declared as a number, say 123, is not a
						// string, so getString returns null and the int read gives "123".
						apiKey = bundle.getString(metaKey);
						if(apiKey == null){
							apiKey = new StringBuilder().append(bundle.getInt(metaKey)).toString();
						}
					} else {
						apiKey = bundle.getString(metaKey);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return apiKey;
	}
	
	/**
	 * True for null or "" only; whitespace such as " " counts as non-empty.
	 */
	public static boolean IsNullOrEmpty(String value) {
		if (value == null) {
			return true;
		}
		if (value.equals("")) {
			return true;
		}

		return false;

	}

	public static void ShowTips(String Info) {

		Context mContext = Q1Sdk.getInstance().getContext();
		Toast.makeText(mContext, Info, Toast.LENGTH_SHORT).show();
	}

	public static void ShowTips(Context context, String Info) {

		Toast.makeText(context, Info, Toast.LENGTH_SHORT).show();
	}
	
	public static void ShowTipsEx(Context cont, String name) {
		 Toast.makeText(cont, ViewRequest.getStringResource(name), Toast.LENGTH_SHORT).show();
	}


	/**
	 * 查找控件
	 */
	public static View SetViewListener(View localView, Context mContext, String id) {
		// The result is null when localView has no view for the resolved id.
		return localView.findViewById(ViewRequest.getIdResource(id));
	}

	/**
	 * 设置点击事件
	 */
	public static View SetViewListener(View localView, Context mContext, String id, View.OnClickListener listener) {
		// Unlike the lookup-only overload, these throw NullPointerException when the id does not
		// resolve to a view in localView.
		View backView = localView.findViewById(ViewRequest.getIdResource(id));
		backView.setOnClickListener(listener);
		return backView;
	}

	/**
	 * 设置可见性
	 */
	public static View SetViewListener(View localView, Context mContext, String id, int showType) {
		View backView = localView.findViewById(ViewRequest.getIdResource(id));
		backView.setVisibility(showType);
		return backView;
	}

	/**
	 * 设置可见性和点击事件
	 */
	public static View SetViewListener(View localView, Context mContext, String id, int showType,
			View.OnClickListener listener) {
		View backView = localView.findViewById(ViewRequest.getIdResource(id));
		backView.setVisibility(showType);
		backView.setOnClickListener(listener);
		return backView;
	}

	/**
	 * 设置文字
	 */
	public static View SetTextView(View localView, Context mContext, String id, String TitleID) {
		TextView backView = (TextView) localView.findViewById(ViewRequest.getIdResource(id));
		backView.setText(ViewRequest.getStringResource(TitleID));
		return backView;
	}

	public static String GetUUID(Activity _context) {
		return ViewRequest.getDeviceId();
	}

	public static String GetPhoneNum(Activity _context) {
		String phoneNum = "";
		try {
			TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns "" only when the service lookup yields null; getLine1Number itself can
			// return null or an empty string when the number is unknown.
			phoneNum = tm.getLine1Number();
		} catch (NullPointerException e) {
		}

		return phoneNum;
	}
}
