/*
 * Facade that game code reaches through a lazily created singleton. Each method forwards to Q1Sdk,
 * ReportSender or ViewManager and keeps no state of its own. Q1SDKInit passes the activity to
 * Q1Sdk and returns its result. Login and payment callbacks are registered on that same Q1Sdk
 * instance.
 */
package com.q1.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.platform.callback.IQ1SDKCallBack;
import com.q1.platform.callback.IQ1SdkLoginCallback;
import com.q1.platform.view.ViewManager;
import com.q1.sdk.api.ReportSender;
import com.q1.sdk.core.Q1Sdk;

public class Q1PlatformSDK {

	private static Q1PlatformSDK m_Instance = null;

	/**
	 * Synchronized so that two threads calling at the same moment share one instance.
	 */
	public synchronized static Q1PlatformSDK getInstance(){
		if (m_Instance == null ) {
			m_Instance = new Q1PlatformSDK();
		}
		return m_Instance;
	}

	/**
	 * 简介：用于SDK初始化
	 * 
	 * @param: context 上下文
	 */
	public boolean Q1SDKInit(Activity context) {
		return Q1Sdk.getInstance().initialize(context);
	}
	
	public void Q1SDKLogin(){
		// Login goes through Q1Sdk's saved-login check; this class holds no login state itself.
		Q1Sdk.getInstance().checkSavedLogin();
	}
	
	public void Q1SDKLoginInfo(String serverId, String actorName, String actorLevel) {
		ReportSender.reportLoginDetail(serverId, actorName, actorLevel);
	}
	
	public void Q1SDKLogout(){
		Q1Sdk.clearUserSession();
	}
	
	/**
	 * Passes the order fields to Q1Sdk unchanged: the server, user and amount as ints, and the
	 * item, order number and signature as strings.
	 */
	public void Q1SDKRecharge(int serverId, int userId, int payNum, String orderItem, String orderNo, String orderSign){
		Q1Sdk.startRecharge(serverId, userId, payNum, orderItem, orderNo, orderSign);
	}
	
	public void Q1SDKUpLevelInfo(String serverId, String actorName, String actorLevel){
		ReportSender.reportUserLevel(serverId, actorName, actorLevel);
	}

	/**
	 * 简介：设置是否开启调试模式
	 * 
	 * @return none
	 */
	public void SetDebug(boolean isDebug) {
		Q1Sdk.getInstance().setDebugMode(isDebug);
	}
	
	public void openUrl(String url) {
		// TextUtils.isEmpty covers both null and "", so neither reaches the view layer.
		if (!TextUtils.isEmpty(url)) {
			ViewManager.showUrl(url);
		}
	}
	
	public void registerLoginCallback(IQ1SdkLoginCallback callback) {
		Q1Sdk.getInstance().addLoginCallback(callback);
	}
	
	public void registerPayCallback(IQ1SDKCallBack paycallback) {
		Q1Sdk.getInstance().registerPayCallbacks(paycallback);
	}
	
	/**
	 * 角色创建
	 */
	public void roleCreate(int serverId,String actorName,int actorLevel) {
		Q1Sdk.reportLogin(serverId,actorName,actorLevel);
	}
	
	
	/**
	 * 进入服务器
	 */
	public void roleLogin(int serverId,String actorName,int actorLevel){
		Q1Sdk.reportCreateRole(serverId,actorName,actorLevel);
	}

	
}
