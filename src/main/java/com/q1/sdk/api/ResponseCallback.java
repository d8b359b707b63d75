package com.q1.sdk.api;

import org.json.JSONObject;

/**
 * Callback for Q1 APIs
 */
public interface ResponseCallback {

    /**
     * Something went wrong and API call has not been completed.
     */
    void onError(int errorCode);

    /**
     * Api successfully returned with response data.
     *
     * @param response the response data
     */
    void onSuccess(JSONObject response);
}
