/*
 * Receives AuthHelper results on the UI thread: the response, or code and message id.
 */
package com.q1.sdk.internal.http;

import org.json.JSONObject;

public interface InnerCallback {
    void onResponse(JSONObject json);
    void onError(int code, int msgId);
}
