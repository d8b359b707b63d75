/*
 * Base JavaScript bridge whose methods are exposed to web pages through @JavascriptInterface.
 * These defaults do nothing and return 1, and subclasses such as RechargeJsObject override them.
 */
package com.q1.platform.view;

import android.webkit.JavascriptInterface;

public class JsObject {
    JsObject() {
    }

    @JavascriptInterface
    public void close() {
    }

    @JavascriptInterface
    public int loginCallback(String jsonstr) {
        return 1;
    }

    @JavascriptInterface
    public int remberUserName(String jsonstr) {
        return 1;
    }

    @JavascriptInterface
    public int uppay(String jsonstr) {
        return 1;
    }
}
