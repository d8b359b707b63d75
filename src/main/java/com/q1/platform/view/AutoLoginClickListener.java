/*
 * Lets the user give up a pending auto-login. Tapping the switch-account text cancels the
 * scheduled task, wipes the saved session, closes the auto-login view and runs the saved-login
 * check again.
 */
package com.q1.platform.view;

import android.view.View;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.UserInfoStore;

final class AutoLoginClickListener implements View.OnClickListener {
    private Q1AutoLoginView view;
    AutoLoginClickListener(Q1AutoLoginView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.view.switchAccountText) {
            // Removes autoLoginTask from this view's message queue so it cannot report a login
            // after the user chose to switch.
            this.view.switchAccountText.removeCallbacks(this.view.autoLoginTask);
            // An empty session makes checkSavedLogin show the login view instead of auto-login.
            UserInfoStore.getInstance().saveLoginSession("", 0);
            ViewManager.getInstance().dismissAutoLogin();
            Q1Sdk.getInstance().checkSavedLogin();
        }

    }
}
