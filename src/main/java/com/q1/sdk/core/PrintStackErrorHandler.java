/*
 * Q1Sdk.initialize installs this as the global Bolts handler; it prints the stack trace of
 * failures in tasks whose errors no caller observed.
 */
package com.q1.sdk.core;

import bolts.Task;
import bolts.UnobservedTaskException;

final class PrintStackErrorHandler implements Task.UnobservedExceptionHandler {

    PrintStackErrorHandler() {
    }

    @Override
    public final void unobservedException(Task<?> task, UnobservedTaskException exception) {
        exception.printStackTrace();
    }
}
