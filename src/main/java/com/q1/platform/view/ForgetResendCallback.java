/*
 * Handles a successful captcha request from the forget-password screen. The view's resending flag
 * marks whether step two is already showing. On the first success it hides step one and shows step
 * two, then sets the flag. On every success it starts the ViewManager resend countdown, whose
 * ticks come back through ResendCallbackListener.
 */
package com.q1.platform.view;

import android.view.View;

import com.q1.sdk.api.DefaultResponseCallback;

import org.json.JSONObject;

final class ForgetResendCallback extends DefaultResponseCallback {

    final Q1ForgetpwdView forgetpwdView;

    ForgetResendCallback(Q1ForgetpwdView view) {
        super();
        this.forgetpwdView = view;
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        super.onSuccess(obj);
        // On the first success, switch from step one to step two
        if (!forgetpwdView.resending) {
            if (forgetpwdView.forgetPwdStepOne != null) {
                forgetpwdView.forgetPwdStepOne.setVisibility(View.GONE);
            }

            if (forgetpwdView.forgetPwdStepTwo != null) {
                forgetpwdView.forgetPwdStepTwo.setVisibility(View.VISIBLE);
            }

            forgetpwdView.resending = true;
        }

        // Runs on resends too, so each new code starts a fresh countdown.
        ViewManager.getInstance().StartForgetResend(new ResendCallbackListener(this));
    }
}
