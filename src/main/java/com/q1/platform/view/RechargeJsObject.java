/*
 * JavaScript bridge for the recharge page. Its close call reports code 4 with the cancel string to
 * the recharge view, then finishes the view with false.
 */
package com.q1.platform.view;

import android.webkit.JavascriptInterface;

final class RechargeJsObject extends JsObject {
    private Q1RechargeView rechargeView;

    RechargeJsObject(Q1RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    @JavascriptInterface
    public final void close() {
        this.rechargeView.BackToPay(4, android.R.string.cancel);
        this.rechargeView.myFinish(false);
    }
}
