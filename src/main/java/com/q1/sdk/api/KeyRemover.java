/*
 * Task that, when executed, returns whatever AccountApi.removeValue gives for its fixed key.
 */
package com.q1.sdk.api;

import com.q1.sdk.core.task.AsyncTask;
import com.q1.sdk.core.task.Task;

final class KeyRemover implements Task {

    private final String key;

    KeyRemover(String key) {
        this.key = key;
    }

    @Override
    public Object execute(AsyncTask task) {
        return AccountApi.removeValue(key);
    }
}
