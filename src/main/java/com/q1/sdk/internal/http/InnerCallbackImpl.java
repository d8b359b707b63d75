/*
 * Default InnerCallback that hides the loading view in both outcomes and, on error, also toasts
 * the message id resolved for the failed command.
 */
package com.q1.sdk.internal.http;

import com.q1.platform.view.ViewRequest;
import com.q1.sdk.ui.Q1ViewManagerEx;

import org.json.JSONObject;

public class InnerCallbackImpl implements InnerCallback {
    @Override
    public void onResponse(JSONObject json) {
        Q1ViewManagerEx.dismissLoading();
    }

    @Override
    public void onError(int code, int msgId) {
        Q1ViewManagerEx.dismissLoading();

        // 服务器错误
        ViewRequest.showToast(msgId);
    }
}
