/*
 * WebView base with JavaScript on and saved passwords off, exposing to pages an object named
 * "android" whose close() calls the subclass's doClose(). Links to http or https stay in this
 * view; any other scheme is handed to an outside activity. JavaScript objects are added through a
 * cached reflective call to addJavascriptInterface, so a failure is only printed.
 */
package com.q1.platform.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class DefaultWebView extends WebView {
	
	DefaultWebView(Context context) {
		super(context);
		init(context);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void init(Context context) {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setSavePassword(false);
		setWebViewClient(createWebViewClient());
		// Drops any bridge object the platform registered under this name, so pages cannot reach
		// it.
		removeJavascriptInterface("searchBoxJavaBridge_");
		addJsInterfaceInner(new JsObject() {
			@Override
			public void close() {
				doClose();
			}
		}, "android");
	}
	
	public void addJsInterface(Object js, String name) {
		addJsInterfaceInner(js, name);
	}
	
	abstract void doClose();
	
	/**
	 * Any reflection failure is printed and swallowed, leaving the object unregistered without the
	 * caller knowing.
	 */
	private void addJsInterfaceInner(Object js, String name) {
		try {
			findAddJsMethod();
			addJsMethod.invoke(this, js,name);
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
	
	/**
	 * Looked up once and shared by every instance, since the method is the same for all of them.
	 */
	static Method addJsMethod;
	
	private void findAddJsMethod() throws NoSuchMethodException {
		if(addJsMethod == null){
			addJsMethod = WebView.class.getDeclaredMethod("addJavascriptInterface", Object.class, String.class);
		}
	}
	
	private WebViewClient createWebViewClient() {
		return new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in every case stops the WebView's own loading; http(s) pages are
				// loaded here, and other links such as a tel: URI go to whatever activity handles
				// them, or are dropped if none does.
				if (httpRequest(url)) {
					view.loadUrl(url);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					// Starting an activity from a context that is not an Activity requires a new
					// task.
					if (!(getContext() instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					if (intent.resolveActivity(getContext().getPackageManager()) != null) {
						getContext().startActivity(intent);
					}
				}
				return true;
			}	
		};
	}
	
	private boolean httpRequest(String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			if ("http".compareToIgnoreCase(scheme) == 0 || "https".compareToIgnoreCase(scheme) == 0) {
				result = true;
			}
		}
		return result;
	}
}
