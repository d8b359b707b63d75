package com.q1.sdk.api;

import org.json.JSONObject;

import com.q1.sdk.core.task.AsyncTask;
import com.q1.sdk.core.task.Task;
import com.q1.sdk.ui.DialogManager;

/**
 * Runs after a request task; its result must be a JSONObject or the cast throws. Loading is
 * dismissed only after the response is handled.
 */
final class ResultHandler implements Task {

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
    public Object execute(AsyncTask task) {
        JSONObject result = (JSONObject) task.getResult();
        AccountApi.handleResponse(result, name, value, callback, timestamp);
        DialogManager.dismissLoading();
        return null;
    }
}
