package com.q1.sdk.api;

import org.json.JSONObject;

import bolts.Task;
import bolts.Continuation;
import com.q1.sdk.ui.DialogManager;

/**
 * Runs after a request task, with its JSONObject result. Loading is
 * dismissed only after the response is handled.
 */
final class ResultHandler implements Continuation<JSONObject, Void> {

    private final String name;
    private final String value;
    private final ResponseCallback callback;
    private final long timestamp;

    ResultHandler(String name, String value, ResponseCallback callback, long timestamp) {
        this.name = name;
        this.value = value;
        this.callback = callback;
        this.timestamp = timestamp;
    }

    @Override
    public Void then(Task<JSONObject> task) {
        JSONObject result = task.getResult();
        // A request that threw has no answer; it is handled as an empty one, as a failed connection is.
        AccountApi.handleResponse(result != null ? result : new JSONObject(), name, value, callback, timestamp);
        DialogManager.dismissLoading();
        return null;
    }
}
