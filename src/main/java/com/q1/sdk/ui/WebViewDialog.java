/*
 * Full-screen dialog whose only content is a DefaultWebView: openUrl loads a page and shows the
 * dialog, and a page calling android.close() dismisses it. As with DefaultDialog, nothing shows
 * unless the context is an Activity that is not finishing.
 */
package com.q1.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

class WebViewDialog extends DefaultDialog {

    private WebView webview;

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
    private WebView createWebView(Context context, View decorView) {
        return new DefaultWebView(context)  {
            @Override
            protected void doClose() {
                WebViewDialog.this.dismiss();
            }
        };
    }

}
