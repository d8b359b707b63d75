/*
 * Runs once per countdown tick and asks Q1ForgetpwdView to refresh the resend text with -1 as its
 * argument.
 */
package com.q1.platform.view;

final class ForgetpwdCountdownRunnable implements Runnable {
    private Q1ForgetpwdView view;

    ForgetpwdCountdownRunnable(Q1ForgetpwdView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Q1ForgetpwdView.refreshResendText(this.view, -1);
    }
}
