/*
 * Finishes an auto-login by building user info from the last saved session, notifying every
 * registered login listener and then closing all SDK views. The constructor ignores its view
 * argument.
 */
package com.q1.platform.view;

import com.q1.Servers.common.Q1SDKServersCallback;
import com.q1.sdk.core.LoginCallbackManager;
import com.q1.sdk.core.UserInfoStore;

final class AutoLoginRunnable implements Runnable {
    AutoLoginRunnable(Q1AutoLoginView view) {
    }

    @Override
    public final void run() {
        LoginCallbackManager.getInstance().notifyLoginSuccess((new Q1SDKServersCallback(0, "", 0, 0, UserInfoStore.getInstance().getLastLoginSession(), "", "")).toUserInfo());
        ViewManager.getInstance().dismissAll();
    }
}
