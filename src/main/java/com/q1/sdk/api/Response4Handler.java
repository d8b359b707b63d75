package com.q1.sdk.api;

import org.json.JSONObject;

import bolts.Task;
import bolts.CancellationTokenSource;
import bolts.Continuation;

final class Response4Handler implements Continuation {

    private final ResponseCallback callback;
    private final CancellationTokenSource scheduler;

    Response4Handler(ResponseCallback callback, CancellationTokenSource scheduler) {
        this.callback = callback;
        this.scheduler = scheduler;
    }

    /**
     * Hands the previous task's JSON to a main-thread parse, so error codes resolve to command 4
     * messages.
     */
    @Override
    public Object then(Task task) {
        JSONObject result = (JSONObject) task.getResult();
        // command 4: register
        return TaskFactory.createParseTask(result, 4, callback, scheduler);
    }
}
