package com.q1.platform.view;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.api.AccountApi;
import com.q1.sdk.core.net.DefaultErrorListener;

final class ForgetpwdClickListener implements View.OnClickListener {
    private Q1ForgetpwdView view;
    ForgetpwdClickListener(Q1ForgetpwdView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.view.rightButton) {
            Q1WindowManager.getInstance().dismissAll();
            Q1WindowManager.getInstance().showLoginCancelTip();
        } else if (v == this.view.leftImage) {
            if (this.view.resending) {
                this.view.forgetPwdStepOne.setVisibility(View.VISIBLE);
                this.view.forgetPwdStepTwo.setVisibility(View.GONE);
                this.view.resending = false;
            } else {
                Q1WindowManager.getInstance().restoreFromForgetPwd();
            }
        } else if (this.view.forgetPwdButton == v) {
            Q1ForgetpwdView.access$3800(this.view);
        } else if (this.view.resendText == v) {
            // Resend only once the countdown has run out
            if (Q1WindowManager.getInstance().getForgetResendSeconds() <= 0) {
                Q1ForgetpwdView.access$3800(this.view);
            }
        } else if (this.view.phoneButton == v) {
            String username = this.view.pwdEdit.getText().toString();
            String phoneNumber = this.view.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PWInfo"));
            } else {
                AccountApi.resetPassword(username, phoneNumber, new LoginTask(this, username, phoneNumber), new DefaultErrorListener());
            }
        }

    }
}
