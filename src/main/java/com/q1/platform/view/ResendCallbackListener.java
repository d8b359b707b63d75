/*
 * Carries countdown ticks to the UI thread: each onTick posts the view's countdownTask to its
 * handler, and skips the post when the view has no handler.
 */
package com.q1.platform.view;

import com.q1.platform.callback.ResendCallback;

final class ResendCallbackListener implements ResendCallback {
    private ForgetResendCallback owner;

    ResendCallbackListener(ForgetResendCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick() {
        if (this.owner.forgetpwdView.handler != null) {
            this.owner.forgetpwdView.handler.post(owner.forgetpwdView.countdownTask);
        }

    }
}
