package com.q1.sdk.api;

import org.json.JSONObject;

import bolts.CancellationTokenSource;
import bolts.Task;

final class TaskFactory {

    /**
     * Shared by every ResponseParseTask to judge codes and pick messages.
     */
    static ErrorMessageResolver resolver = ErrorMessageResolver.getInstance();

    static Task createUiTask(CancellationTokenSource source) {
        return Task.call(new UiTask(source), Task.UI_THREAD_EXECUTOR);
    }

    static Task createParseTask(JSONObject response, int commands, ResponseCallback callback, CancellationTokenSource source) {
        // Parsing runs on the main thread so callbacks can touch UI, with the source's token
        // passed along.
        return Task.call(new ResponseParseTask(response, callback, commands), Task.UI_THREAD_EXECUTOR, source.getToken());
    }
}
