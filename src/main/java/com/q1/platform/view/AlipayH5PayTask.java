/*
 * Runnable that RechargeWebViewClient starts on a new thread. It runs Alipay's h5Pay for the
 * order, then passes the result to PayReturnTask.
 */
package com.q1.platform.view;

import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

final class AlipayH5PayTask
implements Runnable
{
private final String orderInfo;
private final PayTask payTask;
final RechargeWebViewClient webClient;
private final WebView webView;

AlipayH5PayTask(RechargeWebViewClient webClient ,PayTask payTask, String orderInfo, WebView webView)
{
this.webClient=webClient;
this.payTask = payTask;
this.orderInfo = orderInfo;
this.webView = webView;
}

@Override
public final void run()
{
H5PayResultModel h5PayResultModel = this.payTask.h5Pay(this.orderInfo, true);
// The web view is handled on the UI thread, so the result is handed over through runOnUiThread.
webClient.rechargeView.runOnUiThread(new PayReturnTask(this, h5PayResultModel, this.webView));
}
}
