package com.q1.sdk.api;

import org.json.JSONObject;

import com.q1.sdk.core.task.AsyncTask;
import com.q1.sdk.core.task.DefaultErrorListener;
import com.q1.sdk.core.task.Task;

final class Response3Handler implements Task {

    private final ResponseCallback callback;
    private final DefaultErrorListener scheduler;

    Response3Handler(ResponseCallback callback, DefaultErrorListener scheduler) {
        this.callback = callback;
        this.scheduler = scheduler;
    }

    /**
     * Hands the previous task's JSON to a main-thread parse, so error codes resolve to command 3
     * messages.
     */
    @Override
    public Object execute(AsyncTask task) {
        JSONObject result = (JSONObject) task.getResult();
        // command 3: register verify code
        return TaskFactory.createParseTask(result, 3, callback, scheduler);
    }
}
