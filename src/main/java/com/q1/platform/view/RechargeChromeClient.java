/*
 * Chrome client for the recharge web view that injects order and user values as JavaScript
 * globals. When a page title arrives, and again when loading reaches 100 percent, it builds the
 * same javascript: URL and loads it into the recharge view's web view. That URL declares uuid,
 * appid, cpsuserid, puid, pid, radid, rsid and phonenum as quoted strings. The 100 percent path
 * also hides the loading dialog, and closing the page window finishes the recharge view.
 */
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

  
  RechargeChromeClient(Q1RechargeView rechargeView, String uuid, String appId, String cpsUserId, String puid, String pid, String radId, String rsid, String phoneNumber) {
    this.rechargeView=rechargeView;
    this.uuid = uuid;
    this.appId = appId;
    this.cpsUserId = cpsUserId;
    this.puid = puid;
    this.pid = pid;
    this.radId = radId;
    this.rsid=rsid;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public final void onCloseWindow(WebView view) {
    super.onCloseWindow(view);
    this.rechargeView.myFinish(true);
  }

  @Override
  public final void onProgressChanged(WebView view, int progress) {
    // Only the final progress value triggers this. A value of 80, for example, does nothing, so
    // the loading dialog stays until 100.
    if (progress == 100) {
      DialogManager.dismissLoading();
      // Each value goes inside single quotes and parentheses: a uuid of abc gives var
      // uuid=('abc'). phonenum is assigned without parentheses.
      StringBuilder script = new StringBuilder("javascript:var uuid=(");
      script.append("'" + this.uuid + "'");
      script.append(");var appid=(");
      script.append("'" + this.appId + "'");
      script.append(");var cpsuserid=(");
      script.append("'" + this.cpsUserId + "'");
      script.append(");var puid=(");
      script.append("'" + this.puid + "'");
      script.append(");var pid=(");
      script.append("'" + this.pid + "'");
      script.append(");var radid=(");
      script.append("'" + this.radId + "'");
      script.append(");var rsid=(");
      script.append("'" + this.rsid + "'");
      script.append(");var phonenum=");
      script.append("'" + this.phoneNumber + "'");
      this.rechargeView.webView.loadUrl(script.toString());
    }
  }

  @Override
  public final void onReceivedTitle(WebView view, String title) {
    // Runs on title receipt too, so the globals are set before progress reaches 100.
    StringBuilder script = new StringBuilder("javascript:var uuid=(");
    script.append("'" + this.uuid + "'");
    script.append(");var appid=(");
    script.append("'" + this.appId + "'");
    script.append(");var cpsuserid=(");
    script.append("'" + this.cpsUserId + "'");
    script.append(");var puid=(");
    script.append("'" + this.puid + "'");
    script.append(");var pid=(");
    script.append("'" + this.pid + "'");
    script.append(");var radid=(");
    script.append("'" + this.radId + "'");
    script.append(");var rsid=(");
    script.append("'" + this.rsid + "'");
    script.append(");var phonenum=");
    script.append("'" + this.phoneNumber + "'");
    this.rechargeView.webView.loadUrl(script.toString());
  }
}
