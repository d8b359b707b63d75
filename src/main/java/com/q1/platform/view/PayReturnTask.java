/*
 * UI-thread step after Alipay's H5 payment. If the result carries a return URL, the web view loads
 * it and stops there. Otherwise the recharge view reports code 4 with the cancel string and
 * finishes.
 */
package com.q1.platform.view;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.sdk.util.H5PayResultModel;

final class PayReturnTask implements Runnable {
	PayReturnTask(AlipayH5PayTask payTask, H5PayResultModel payResult, WebView webView) {
		this.payTask = payTask;
		this.payResult = payResult;
		this.webView = webView;
	}

	@Override
	public final void run() 	{
		if (!TextUtils.isEmpty(this.payResult.getReturnUrl())) {
			this.webView.loadUrl(this.payResult.getReturnUrl());
			return;
		}
		this.payTask.webClient.rechargeView.BackToPay(4, android.R.string.cancel);
		this.payTask.webClient.rechargeView.myFinish(true);
	}

	private final H5PayResultModel payResult;
	private AlipayH5PayTask payTask;
	private final WebView webView;
}
