/*
 * Bridge object exposed to page JavaScript whose methods do nothing, the int ones returning 1;
 * DefaultWebView overrides close to shut its host.
 */
package com.q1.sdk.ui;

import android.webkit.JavascriptInterface;

public class DefaultJsObject {

    @JavascriptInterface
    public void close() {
    }

    @JavascriptInterface
    public int remberUserName(String name){
        return 1;
    }

    @JavascriptInterface
    public int loginCallback(String account) {
        return 1;
    }

    @JavascriptInterface
    public int uppay(String body){
        return 1;
    }

}
