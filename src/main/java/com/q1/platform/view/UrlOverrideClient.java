/*
 * Keeps http and https links inside the WebView and hands every other URL to an external app
 * through an ACTION_VIEW intent.
 */
package com.q1.platform.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideClient extends WebViewClient {
	private BaseWebView owner;
	UrlOverrideClient(BaseWebView owner) {
		this.owner = owner;
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean isWebUrl = false;
		if (!TextUtils.isEmpty(url)) {
			String scheme = Uri.parse(url).getScheme();
			// The scheme match ignores case, so a link starting with "HTTPS:" also stays in the
			// view.
			if (("http".compareToIgnoreCase(scheme) == 0) ||
					("https".compareToIgnoreCase(scheme) == 0)) {
				isWebUrl = true;
			}
		}
		if (isWebUrl) {
			view.loadUrl(url);
		} else {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(url));
			// Starting an activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			if (!(owner.getContext() instanceof Activity)) {
				browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// The intent is started only when some app can handle it; otherwise the link is
			// silently ignored.
			if(browserIntent.resolveActivity(owner.getContext().getPackageManager()) != null){
				owner.getContext().startActivity(browserIntent);
			}
		}
		// Always true, so the WebView never loads a URL by itself; web links are loaded by the
		// loadUrl call above.
		return true;
	}
}
