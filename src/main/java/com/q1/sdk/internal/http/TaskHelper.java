/*
 * Supplies the first and last stages of AuthHelper's request chains: startWith shows the loading
 * view on the UI thread, and defaultParse delivers the response to an InnerCallback on the UI
 * thread.
 */
package com.q1.sdk.internal.http;

import com.q1.sdk.api.ErrorMessageResolver;
import bolts.CancellationTokenSource;
import bolts.Task;
import com.q1.sdk.ui.Q1ViewManagerEx;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class TaskHelper {

    private static ErrorMessageResolver parser = ErrorMessageResolver.getInstance();

    /**
     * The returned task completes once showLoading has run, so a background step chained on it
     * starts only after the loading view was requested.
     */
    static Task<Void> startWith(final CancellationTokenSource source) {
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Q1ViewManagerEx.showLoading(source);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Switches to the UI thread itself because its callers invoke it from continueWithTask without
     * an executor. If the source is cancelled before this runs, the callback is never called, and
     * a null callback makes it a no-op.
     */
    static Task<Void> defaultParse(final JSONObject json, final int cmd,
            final InnerCallback callback,
            final CancellationTokenSource source) {
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A request that threw has no answer: code 0, as for an empty one.
                int code = json != null ? json.optInt("code") : 0;
                if (callback != null)
                    if (ErrorMessageResolver.isSuccess(code)) {
                        callback.onResponse(json);
                    } else {
                        callback.onError(code, parser.resolveMessage(cmd, code));
                    }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, source.getToken());
    }

}
