/*
 * Bridge object whose close() dismisses the WebView that owns it.
 */
package com.q1.platform.view;

final class JsCloseBridge extends JsObject {
	private BaseWebView webView;
	
	JsCloseBridge(BaseWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void close() {
		webView.dismiss();
	}
}
