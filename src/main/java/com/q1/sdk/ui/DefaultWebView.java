/*
 * WebView base class that enables JavaScript, installs a close bridge, and decides where each
 * clicked link opens. On construction it registers a DefaultJsObject under the name android, whose
 * close() calls the subclass's doClose so a page can shut its host. Extra bridges added with
 * addJsInterface go through the same reflective registration.
 */
package com.q1.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class DefaultWebView extends WebView {

    DefaultWebView(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSavePassword(false);
        setWebViewClient(createWebViewClient());
        // Drops any interface registered as searchBoxJavaBridge_, so pages loaded here cannot call
        // it.
        removeJavascriptInterface("searchBoxJavaBridge_");
        addJsInterfaceInner(new DefaultJsObject() {
            @Override
            @JavascriptInterface
            public void close() {
                super.close();
                doClose();
            }
        }, "android");
    }

    public void addJsInterface(Object js, String name) {
        addJsInterfaceInner(js, name);
    }

    /**
     * Registers through a reflectively found WebView.addJavascriptInterface. Each reflection
     * failure is printed and swallowed, so the page simply lacks that bridge.
     */
    private void addJsInterfaceInner(Object js, String name) {
        try {
            findAddJsMethod();
            addJsMethod.invoke(this, js, name);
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

    private void findAddJsMethod() throws NoSuchMethodException {
        if (addJsMethod == null) {
            addJsMethod = WebView.class.getDeclaredMethod(
                    "addJavascriptInterface", Object.class, String.class);
        }
    }

    /**
     * Static cache shared by all instances; findAddJsMethod fills it on first use.
     */
    static Method addJsMethod;

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this view. Any other scheme, such as tel:123,
                // becomes an ACTION_VIEW intent that starts only if some activity resolves it and
                // is otherwise dropped. Returning true stops the WebView from loading the url
                // itself.
                if (httpRequest(url))
                    view.loadUrl(url);
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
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
        boolean http = false;
        // Empty or null urls count as not http.
        if (!TextUtils.isEmpty(url)) {
            String scheme = Uri.parse(url).getScheme();
            http = "http".compareToIgnoreCase(scheme) == 0
                    || "https".compareToIgnoreCase(scheme) == 0;
        }
        return http;
    }

    abstract void doClose();

}
