package com.q1.sdk.api;

import org.json.JSONObject;

import com.q1.sdk.core.task.AsyncTask;
import com.q1.sdk.core.task.DefaultErrorListener;

final class TaskFactory {

    /**
     * Shared by every ResponseParseTask to judge codes and pick messages.
     */
    static ErrorMessageResolver resolver = ErrorMessageResolver.getInstance();

    static AsyncTask createUiTask(DefaultErrorListener scheduler) {
        return AsyncTask.newTask(new UiTask(scheduler), AsyncTask.MAIN_THREAD);
    }

    static AsyncTask createParseTask(JSONObject response, int commands, ResponseCallback callback, DefaultErrorListener scheduler) {
        // Parsing runs on the main thread so callbacks can touch UI, with the scheduler's executor
        // passed along.
        return AsyncTask.newTask(new ResponseParseTask(response, callback, commands), AsyncTask.MAIN_THREAD, scheduler.getExecutor());
    }
}
