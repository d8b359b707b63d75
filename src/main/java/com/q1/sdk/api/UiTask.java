package com.q1.sdk.api;

import java.util.concurrent.Callable;

import com.q1.sdk.core.task.DefaultErrorListener;
import com.q1.sdk.ui.DialogManager;

final class UiTask implements Callable {

    private final DefaultErrorListener scheduler;

    UiTask(DefaultErrorListener scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Object call() throws Exception {
        // Runs on the main thread through createUiTask; the loading dialog receives the scheduler.
        DialogManager.showLoading(scheduler);
        return null;
    }
}
