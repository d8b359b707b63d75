/*
 * An Activity that shows a payment page in a WebView. makeIntent packs the server, user, amount
 * and order values into extras; onCreate reads them back, sets up the WebView with a chrome
 * client, a WebViewClient and a JavaScript bridge named "android", and loads a payment URL built
 * from them. A result arrives through onActivityResult or the back key. Both report a status
 * through BackToPay to LoginCallbackManager and then close with myFinish. A static orientation is
 * reapplied on resume when it is 0 or more.
 */
package com.q1.platform.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.q1.Servers.common.Q1SDKServersCallback;
import com.q1.sdk.core.LoginCallbackManager;
import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.ui.DialogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class Q1RechargeView extends Activity {

    private static final String TAG = Q1RechargeView.class.getSimpleName();
    
    /**
     * Keys carry the class name as a prefix, e.g. TAG + ".si" gives "Q1RechargeView.si".
     * makeIntent and resolveData have to use the same keys.
     */
    private static final String SERVER_ID = TAG + ".si";
    private static final String USER_ID = TAG + ".ui";
    private static final String PAY_NUM = TAG + ".pn";
    private static final String ORDER_ITEM = TAG + ".oi";
    private static final String ORDER_NO = TAG + ".oo";
    private static final String ORDER_SIGN = TAG + ".os";
    /**
     * -1 means no forced orientation; onResume acts only on values of 0 or more.
     */
    private static int SCREEN_ORIENTATION = -1;
    
    private int serverId;
    private int userId;
    private int payNum;
    private String orderItem, orderNo, orderSign;
    private String PayUrlDebug = "http://m.pay.4g.gamesdk.example:800";
    private String PayUrl = "https://m.pay.gamesdk.example";
    WebView webView;

    /**
     * Wraps the status and the text of a string resource in a Q1SDKServersCallback and dispatches
     * it. In this class, status 3 is sent on success and 4 on fail, cancel or the back key.
     */
    public void BackToPay(int stauts, int resId) {
        LoginCallbackManager.getInstance().dispatchPayResponse(new Q1SDKServersCallback(stauts, getString(resId)));
    }
    
    /**
     * finish() only schedules the close, so the WebView can still load a blank page afterwards,
     * which replaces the payment page.
     */
    public void myFinish(boolean needEmpty) {
        DialogManager.dismissLoading();
        finish();
        
        if (needEmpty)
            webView.loadUrl("about:blank");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is ignored: no result is reported and this Activity stays open.
        if (data == null) {
            return;
        }

        // These defaults stand for any pay_result other than "success" or "fail": status 4 with
        // the platform cancel text.
        int resStr = android.R.string.cancel;
        int status = 4;

        Bundle bundle = data.getExtras();
        String pay_result = bundle.getString("pay_result");
        // The match ignores case, so "SUCCESS" and "Success" both count as success. "fail" changes
        // only the text; the status stays 4.
        if (pay_result.equalsIgnoreCase("success")) {
            resStr = ViewRequest.getStringResource("Q1_Pay_Success");
            status = 3;
        } else if (pay_result.equalsIgnoreCase("fail")) {
            resStr = ViewRequest.getStringResource("Q1_Pay_Fail");
        }
        
        BackToPay(status, resStr);
        myFinish(true);
    }
    
    @Override
    protected void onResume() {
        // The orientation is requested only when it differs from the current one, and before
        // super.onResume() runs.
        if (SCREEN_ORIENTATION >= 0) {
            if (getRequestedOrientation() != SCREEN_ORIENTATION) {
                this.setRequestedOrientation(SCREEN_ORIENTATION);
            }
        }
        
        super.onResume();
    }
    
    private boolean canOpenUrl(String packageName) {
        if(isInstalled(getApplication(), packageName)){
            ViewRequest.logDebug("canOpenUrl", packageName);
            return true;
         }else{
            ViewRequest.logDebug("!canOpenUrl", packageName);
            return false;
         }
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void handleJs() {
      webView.getSettings().setJavaScriptEnabled(true);
      
      // Removes the "searchBoxJavaBridge_" object that older Android WebViews registered on their
      // own.
      webView.removeJavascriptInterface("searchBoxJavaBridge_");
      
      try {
            // addJavascriptInterface is reached through reflection. Page scripts see a
            // RechargeJsObject for this Activity as "android". Each reflection failure is printed
            // and skipped, and the page then has no bridge.
            Method addJavascriptInterface = WebView.class.getDeclaredMethod("addJavascriptInterface",Object.class, String.class);
            if (addJavascriptInterface != null) {
                if (!addJavascriptInterface.isAccessible())
                    addJavascriptInterface.setAccessible(true);
                addJavascriptInterface.invoke(webView, new RechargeJsObject(this), "android");
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Walks every installed package, compares names ignoring case, and returns true on the first
     * match.
     */
    private boolean isInstalled(Context context,String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息

        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                ViewRequest.logDebug("packageFinded", pinfo.get(i).packageName);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the SDK's current Activity as the context; onCreate reads the extras back through
     * resolveData.
     */
    static Intent makeIntent(int serverId, int userId, int payNum, String orderItem, String orderNo, String orderSign) {
        Intent intent = new Intent(Q1Sdk.getInstance().getCurrentActivity(), Q1RechargeView.class);
        intent.putExtra(SERVER_ID, serverId);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(PAY_NUM, payNum);
        intent.putExtra(ORDER_ITEM, orderItem);
        intent.putExtra(ORDER_NO, orderNo);
        intent.putExtra(ORDER_SIGN, orderSign);
        return intent;
    }
    
    /**
     * Returns a new raw HashMap with a single fixed "referer" entry.
     */
    final HashMap referers(String url) {
        HashMap extraHeaders = new HashMap();
        extraHeaders.put("referer", "http://mp-weixin.gamesdk.example");
        return extraHeaders;
    }
    
    private void resolveData(Intent intent) {
        // Missing extras read as 0 for the ints and null for the strings; a null string appears as
        // "null" in the formatted URL.
        serverId = intent.getIntExtra(SERVER_ID, 0);
        userId = intent.getIntExtra(USER_ID, 0);
        payNum = intent.getIntExtra(PAY_NUM, 0);
        orderItem = intent.getStringExtra(ORDER_ITEM);
        orderNo = intent.getStringExtra(ORDER_NO);
        orderSign = intent.getStringExtra(ORDER_SIGN);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // onCreate runs on the UI thread, so this Handler posts there; the hide-loading task runs
        // 1000 * 6 = 6000 ms later.
        Handler handler = new Handler();
        
        resolveData(getIntent());
        
        setContentView(ViewRequest.getLayoutResource("q1_activity_recharge_view"));
        
        webView = (WebView)findViewById(ViewRequest.getIdResource("webView1"));
        
        handler.postDelayed(new RechargeHideLoadingTask(this), 1000 * 6);
        
        final String appId = Q1Config.getAppId();
        final String deviceId = ViewRequest.getDeviceId();
        final String rsid = Q1Config.getRsid();
        final String recommandUserId = String.valueOf(Q1Config.getRecommendUserId()); 
        final String puid = String.valueOf(Q1Config.getPuid());
        final String radid = String.valueOf(Q1Config.getRadid());
        final String phone = ViewRequest.getPhoneNumber();
        final String pid = String.valueOf(Q1Config.getPid());
        
        webView.getSettings().setSavePassword(false);  
        webView.setWebChromeClient(new RechargeChromeClient(this, deviceId, appId, recommandUserId, puid, pid, radid, rsid, phone));
        webView.setWebViewClient(new RechargeWebViewClient(this));
        // A NullPointerException anywhere in this block skips its remaining steps without notice,
        // and the page still loads below.
        try{
            webView.getSettings().setDomStorageEnabled(true);//设置DOM缓存
            DialogManager.showLoadingMessage(ViewRequest.getStringResource("Q1_Loading"));

            handleJs();
        }catch(NullPointerException e){
        	
        }
        // Each installed package adds one flag pair after OrderSign; with neither installed,
        // addParam stays empty and the query ends at OrderSign.
        String addParam = "";
        if (canOpenUrl("com.eg.android.AlipayGphone")) {
        	addParam += "&alipay=1";
        }
        if (canOpenUrl("com.tencent.mm")) {
            addParam += "&weixin=1";
        }
        // The debug base is used only when Q1Config.getDebugValue() is non-empty and the SDK is in
        // debug mode; in every other case the release base is used.
        String m_webUrl = (!TextUtils.isEmpty(Q1Config.getDebugValue()) ? Q1Sdk.getInstance().isDebugMode() : false) ? PayUrlDebug : PayUrl;
        // For userId 7, payNum 600, appId "a", serverId 2 and order fields "i", "n", "s" with no
        // flags, the query is
        // "?UserID=7&money=600&GameID=a&serverid=2&OrderItem=i&OrderNO=n&OrderSign=s". Values go
        // in as they are, without URL encoding.
        String url = m_webUrl + String.format("?UserID=%d&money=%d&GameID=%s&serverid=%d&OrderItem=%s&OrderNO=%s&OrderSign=%s%s",
                userId, payNum, appId, serverId, orderItem, orderNo, orderSign, addParam);
        if (webView != null)
            webView.loadUrl(url);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports a cancel with status 4 and closes; every key, back included, returns false,
        // so none is marked as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackToPay(4, android.R.string.cancel);
            myFinish(true);
        }
        
        return false;
    }


}
