/*
 * Task that, when executed, returns whatever AccountApi.readValue gives for its fixed key.
 */
package com.q1.sdk.api;

import com.q1.sdk.core.task.AsyncTask;
import com.q1.sdk.core.task.Task;

final class KeyReader implements Task {

    private final String key;

    KeyReader(String key) {
        this.key = key;
    }

    @Override
    public Object execute(AsyncTask task) {
        return AccountApi.readValue(key);
    }
}
