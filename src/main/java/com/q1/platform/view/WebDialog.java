/*
 * Full-screen dialog that cannot be cancelled and shows one DialogWebView, which dismisses this
 * dialog when the page asks to close.
 */
package com.q1.platform.view;

import android.content.Context;
import android.webkit.WebView;

final class WebDialog extends BaseDialog{
	private WebView webView;
	
	public WebDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		
		this.getWindow().getDecorView();
		this.webView = new DialogWebView(this, context);
		this.setContentView(this.webView);
	}
	
	final void showUrl(String url)
	{
		// Loading starts before show(); show() does nothing if the Activity is finishing.
		this.webView.loadUrl(url);
		this.show();
	}
}
