package com.q1.platform.view;

import android.webkit.WebView;

import com.q1.sdk.ui.DialogManager;

final class RechargeChromeClient extends DialogChromeClient {
  private final String appId;

  private final String cpsUserId;

  private final String phoneNumber;

  private final String pid;

  private final String puid;

  private final String radId;
  
  private final String rsid;

  private final String uuid;
  private Q1RechargeView rechargeView;

  
  RechargeChromeClient(Q1RechargeView paramQ1RechargeView, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8) {
    this.rechargeView=paramQ1RechargeView;
    this.uuid = paramString1;
    this.appId = paramString2;
    this.cpsUserId = paramString3;
    this.puid = paramString4;
    this.pid = paramString5;
    this.radId = paramString6;
    this.rsid=paramString7;
    this.phoneNumber = paramString8;
  }

  @Override
  public final void onCloseWindow(WebView paramWebView) {
    super.onCloseWindow(paramWebView);
    this.rechargeView.myFinish(true);
  }

  @Override
  public final void onProgressChanged(WebView paramWebView, int paramInt) {
    if (paramInt == 100) {
      DialogManager.dismissLoading();
      StringBuilder localStringBuilder = new StringBuilder("javascript:var uuid=(");
      localStringBuilder.append("'" + this.uuid + "'");
      localStringBuilder.append(");var appid=(");
      localStringBuilder.append("'" + this.appId + "'");
      localStringBuilder.append(");var cpsuserid=(");
      localStringBuilder.append("'" + this.cpsUserId + "'");
      localStringBuilder.append(");var puid=(");
      localStringBuilder.append("'" + this.puid + "'");
      localStringBuilder.append(");var pid=(");
      localStringBuilder.append("'" + this.pid + "'");
      localStringBuilder.append(");var radid=(");
      localStringBuilder.append("'" + this.radId + "'");
      localStringBuilder.append(");var rsid=(");
      localStringBuilder.append("'" + this.rsid + "'");
      localStringBuilder.append(");var phonenum=");
      localStringBuilder.append("'" + this.phoneNumber + "'");
      this.rechargeView.webView.loadUrl(localStringBuilder.toString());
    }
  }

  @Override
  public final void onReceivedTitle(WebView paramWebView, String paramString) {
    StringBuilder localStringBuilder = new StringBuilder("javascript:var uuid=(");
    localStringBuilder.append("'" + this.uuid + "'");
    localStringBuilder.append(");var appid=(");
    localStringBuilder.append("'" + this.appId + "'");
    localStringBuilder.append(");var cpsuserid=(");
    localStringBuilder.append("'" + this.cpsUserId + "'");
    localStringBuilder.append(");var puid=(");
    localStringBuilder.append("'" + this.puid + "'");
    localStringBuilder.append(");var pid=(");
    localStringBuilder.append("'" + this.pid + "'");
    localStringBuilder.append(");var radid=(");
    localStringBuilder.append("'" + this.radId + "'");
    localStringBuilder.append(");var rsid=(");
    localStringBuilder.append("'" + this.rsid + "'");
    localStringBuilder.append(");var phonenum=");
    localStringBuilder.append("'" + this.phoneNumber + "'");
    this.rechargeView.webView.loadUrl(localStringBuilder.toString());
  }
}
