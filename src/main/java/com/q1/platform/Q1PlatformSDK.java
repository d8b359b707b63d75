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
		Q1Sdk.getInstance().checkSavedLogin();
	}
	
	public void Q1SDKLoginInfo(String s, String s1, String s2) {
		ReportSender.reportLoginDetail(s, s1, s2);
	}
	
	public void Q1SDKLogout(){
		Q1Sdk.getInstance();
		Q1Sdk.clearUserSession();
	}
	
	public void Q1SDKRecharge(int i, int j, int k, String s, String s1, String s2){
		Q1Sdk.getInstance();
		Q1Sdk.forwardEvent(i, j, k, s, s1, s2);
	}
	
	public void Q1SDKUpLevelInfo(String s, String s1, String s2){
		ReportSender.reportUserLevel(s, s1, s2);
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
		if (!TextUtils.isEmpty(url)) {
			ViewManager.getInstance();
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
	public void roleCreate(int i,String s,int j) {
		Q1Sdk.getInstance();
		Q1Sdk.logMessage(i,s,j);
	}
	
	
	/**
	 * 进入服务器
	 */
	public void roleLogin(int i,String s,int j){
		Q1Sdk.getInstance();
		Q1Sdk.logWarning(i,s,j);
	}

	
}
