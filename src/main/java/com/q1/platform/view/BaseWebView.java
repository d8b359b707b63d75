/*
 * Sets up a WebView with JavaScript on, password saving off and link loading routed through
 * UrlOverrideClient. It exposes a bridge named "android" whose close() calls the subclass's
 * dismiss(), so each subclass decides what closing means.
 */
package com.q1.platform.view;

import android.content.Context;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class BaseWebView extends WebView
{
	/**
	 * Looked up once by reflection and then shared by every instance.
	 */
	private static Method addJsInterfaceMethod;
	BaseWebView(Context context){
		super(context);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setSavePassword(false);
		UrlOverrideClient client = new UrlOverrideClient(this);
		this.setWebViewClient(client);
		// Drops any interface registered under this name before this class adds its own bridge.
		this.removeJavascriptInterface("searchBoxJavaBridge_");
		this.addJsInterface(new JsCloseBridge(this), "android");
	}
	
	abstract void dismiss();
	
	/**
	 * Calls addJavascriptInterface through reflection. Any reflection failure is printed and
	 * swallowed, which leaves the page without the bridge.
	 */
	private void addJsInterface(Object jsBridge, String name){
		try {
		      if (addJsInterfaceMethod == null) {
		        addJsInterfaceMethod = WebView.class.getDeclaredMethod("addJavascriptInterface", Object.class, String.class);
		      }
		      addJsInterfaceMethod.invoke(this, jsBridge, name);
		    } catch (IllegalArgumentException e) {
		      e.printStackTrace();
		    } catch (IllegalAccessException e) {
		      e.printStackTrace();
		    } catch (InvocationTargetException e) {
		      e.printStackTrace();
		    } catch (NoSuchMethodException e) {
		      e.printStackTrace();
		    }
		
	}

}
