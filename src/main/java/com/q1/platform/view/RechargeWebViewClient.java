/*
 * Web view client for the recharge page that hides the loading dialog when a page finishes and
 * intercepts navigation. Web URLs are checked by Alipay's PayTask for H5 order data. When data is
 * found, payment runs on a new thread through AlipayH5PayTask; otherwise the URL loads in the same
 * web view with referer headers built by the recharge view. Other schemes open in an external
 * activity if one can handle them.
 */
package com.q1.platform.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.ui.DialogManager;

final class RechargeWebViewClient extends WebViewClient {
   Q1RechargeView rechargeView;

  RechargeWebViewClient(Q1RechargeView rechargeView) {
	  this.rechargeView=rechargeView;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
	  try {
		  DialogManager.dismissLoading();
	  } catch (NullPointerException e) {

	  }
  }
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
  }

  /**
   * 支付宝web支付，判断Url地址，处理支付宝网页支付，获取支付款参数；非http地址交给系统打开
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    if (url.startsWith("http") || url.startsWith("https")) {
	      ViewRequest.logDebug("Q1SDK", "http url:" + url);
	      PayTask payTask = new PayTask(this.rechargeView);
	      String pay_data = payTask.fetchOrderInfoFromH5PayUrl(url);
	      if(!TextUtils.isEmpty(pay_data)){
	    	  ViewRequest.logDebug("Q1SDK","拉起APP支付："+url);
		      new Thread(new AlipayH5PayTask(this,payTask, pay_data, view)).start();
	      }
	      else {
	    	  String ref = view.getUrl();
	    	  view.loadUrl(url, rechargeView.referers(ref));
	      }
	    }
	    else {
	      Uri uri = Uri.parse(url);
	      Intent intent = new Intent("android.intent.action.VIEW", uri);
	      if (intent.resolveActivity(Q1Sdk.getInstance().getContext().getPackageManager()) != null) {
	    	  this.rechargeView.startActivity(intent);
	      }
	    }
	    // Returning true stops the web view from loading the URL itself in every branch.
	    return true;
	  }
  }
