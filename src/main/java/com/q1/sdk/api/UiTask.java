package com.q1.sdk.api;

import java.util.concurrent.Callable;

import bolts.CancellationTokenSource;
import com.q1.sdk.ui.DialogManager;

final class UiTask implements Callable {

    private final CancellationTokenSource source;

    UiTask(CancellationTokenSource source) {
        this.source = source;
    }

    @Override
    public Object call() throws Exception {
        // Runs on the main thread through createUiTask; the loading dialog receives the source.
        DialogManager.showLoading(source);
        return null;
    }
}
