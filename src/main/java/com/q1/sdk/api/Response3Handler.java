/*
 * Continuation that takes a finished request's JSON and schedules a main-thread parse task for it
 * under PHONE_REGISTER, so codes resolve to RegisterVerifyCode messages.
 */
package com.q1.sdk.api;

import org.json.JSONObject;

import com.q1.sdk.internal.http.Commands;

import bolts.Task;
import bolts.CancellationTokenSource;
import bolts.Continuation;

final class Response3Handler implements Continuation<JSONObject, Task<Object>> {

    private final ResponseCallback callback;
    private final CancellationTokenSource source;

    Response3Handler(ResponseCallback callback, CancellationTokenSource source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public Task<Object> then(Task<JSONObject> task) {
        // The result is null if the request faulted; the parse task then treats it as code 0.
        JSONObject result = task.getResult();
        return TaskFactory.createParseTask(result, Commands.PHONE_REGISTER, callback, source);
    }
}
