/*
 * Full-screen dialog holding a DefaultWebView whose close() from the page dismisses it; openUrl
 * loads the address and then shows, which DefaultDialog skips unless the context is an Activity
 * that is not finishing.
 */
package com.q1.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

@SuppressLint("ViewConstructor")
class WebViewDialog extends DefaultDialog {

	private WebView webview;
	
	@SuppressLint("InlinedApi")
	public WebViewDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		webview = createWebView(context, getWindow().getDecorView());
		setContentView(webview);
	}
	
	void openUrl(String url) {
		webview.loadUrl(url);
		show();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private WebView createWebView(Context context, View decor) {
		return new DefaultWebView(context) {
			@Override
			protected void doClose() {
				WebViewDialog.this.dismiss();
			}
		};
	}
}
