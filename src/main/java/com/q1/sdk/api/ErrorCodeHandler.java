/*
 * Task that, when executed, hands its fixed key, value and code to AccountApi.putValue and returns
 * whatever that call returns.
 */
package com.q1.sdk.api;

import com.q1.sdk.core.task.AsyncTask;
import com.q1.sdk.core.task.Task;

final class ErrorCodeHandler implements Task {

    private final String key;
    private final String value;
    private final int code;

    ErrorCodeHandler(String key, String value, int code) {
        this.key = key;
        this.value = value;
        this.code = code;
    }

    @Override
    public Object execute(AsyncTask task) {
        return AccountApi.putValue(key, value, code);
    }
}
