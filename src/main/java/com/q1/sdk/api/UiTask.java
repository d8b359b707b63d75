package com.q1.sdk.api;

import java.util.concurrent.Callable;

import bolts.CancellationTokenSource;
import com.q1.sdk.ui.DialogManager;

final class UiTask implements Callable {

    private final CancellationTokenSource scheduler;

    UiTask(CancellationTokenSource scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Object call() throws Exception {
        // Runs on the main thread through createUiTask; the loading dialog receives the scheduler.
        DialogManager.showLoading(scheduler);
        return null;
    }
}
