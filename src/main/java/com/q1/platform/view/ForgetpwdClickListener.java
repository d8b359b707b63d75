/*
 * Dispatches taps on the two-step forget-password screen. The close button dismisses all views and
 * shows the cancel tip. Back either returns from step two to step one or leaves the screen. The
 * request and resend controls ask for a captcha, and reset sends the phone and code to AccountApi.
 */
package com.q1.platform.view;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.api.AccountApi;
import bolts.CancellationTokenSource;

final class ForgetpwdClickListener implements View.OnClickListener {
    private Q1ForgetpwdView view;
    ForgetpwdClickListener(Q1ForgetpwdView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.view.rightButton) {
            ViewManager.getInstance().dismissAll();
            ViewManager.getInstance().showLoginCancelTip();
        } else if (v == this.view.leftImage) {
            // On step two, back returns to step one and clears resending, so the next successful
            // captcha request switches the steps again.
            if (this.view.resending) {
                this.view.forgetPwdStepOne.setVisibility(View.VISIBLE);
                this.view.forgetPwdStepTwo.setVisibility(View.GONE);
                this.view.resending = false;
            } else {
                ViewManager.getInstance().restoreFromForgetPwd();
            }
        } else if (this.view.forgetPwdButton == v) {
            Q1ForgetpwdView.requestCaptcha(this.view);
        } else if (this.view.resendText == v) {
            // Resend only once the countdown has run out
            if (ViewManager.getInstance().getForgetResendSeconds() <= 0) {
                Q1ForgetpwdView.requestCaptcha(this.view);
            }
        } else if (this.view.resetButton == v) {
            String phone = this.view.phoneEdit.getText().toString();
            String code = this.view.codeEdit.getText().toString();
            // Only the code is checked for emptiness; the phone is sent exactly as typed.
            if (TextUtils.isEmpty(code)) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PWInfo"));
            } else {
                // LoginTask is given this listener, the phone and the code.
                AccountApi.resetPassword(phone, code, new LoginTask(this, phone, code), new CancellationTokenSource());
            }
        }

    }
}
