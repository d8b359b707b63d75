package com.q1.sdk.core;

import com.q1.sdk.core.net.ErrorHandler;
import com.q1.sdk.core.net.SdkException;

final class PrintStackErrorHandler implements ErrorHandler {

    PrintStackErrorHandler() {
    }

    @Override
    public final void handle(SdkException exception) {
        exception.printStackTrace();
    }
}
