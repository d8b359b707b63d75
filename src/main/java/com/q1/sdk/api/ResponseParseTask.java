package com.q1.sdk.api;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class ResponseParseTask implements Callable {

    private final JSONObject json;
    private final ResponseCallback callback;
    private final int command;

    ResponseParseTask(JSONObject json, ResponseCallback callback, int command) {
        this.json = json;
        this.callback = callback;
        this.command = command;
    }

    @Override
    public Object call() throws Exception {
        // The code is read even when callback is null, but nothing is reported then. A request that
        // threw has no answer: code 0, as for an empty one.
        int code = json != null ? json.optInt("code") : 0;
        if (callback != null) {
            // Only code 1 is success; any other code becomes a message id for command, which
            // throws for unknown commands.
            if (ErrorMessageResolver.isSuccess(code)) {
                callback.onSuccess(json);
            } else {
                callback.onError(TaskFactory.resolver.resolveMessage(command, code));
            }
        }

        return null;
    }
}
