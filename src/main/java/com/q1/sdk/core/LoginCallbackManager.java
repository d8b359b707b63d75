/*
 * Process-wide registry of login and pay listeners. Q1Sdk adds listeners through the
 * package-private add methods. Other code calls the notify and dispatch methods to pass one result
 * to every registered listener, and clearCallbacks empties both sets during cleanup.
 */
package com.q1.sdk.core;

import android.content.Context;

import com.q1.Servers.common.Q1SDKServersCallback;
import com.q1.platform.callback.IQ1SDKCallBack;
import com.q1.platform.callback.IQ1SdkLoginCallback;
import com.q1.platform.callback.Q1UserInfo;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LoginCallbackManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LoginCallbackManager manager = null;
    private Object loginLock = new Object();
    private Object payLock = new Object();
    /**
     * Copy-on-write sets let notification walk a snapshot while another thread adds or clears
     * listeners, without ConcurrentModificationException.
     */
    private CopyOnWriteArraySet<IQ1SdkLoginCallback> loginCallbacks = new CopyOnWriteArraySet<IQ1SdkLoginCallback>();
    private CopyOnWriteArraySet<IQ1SDKCallBack> payCallbacks = new CopyOnWriteArraySet<IQ1SDKCallBack>();

    private LoginCallbackManager() {
    }

    public static LoginCallbackManager getInstance() {
        if (manager == null) {
            synchronized (LoginCallbackManager.class) {
                if (manager == null) {
                    manager = new LoginCallbackManager();
                }
            }
        }

        return manager;
    }

    final void addLoginCallback(IQ1SdkLoginCallback listener) {
        synchronized (this.loginLock) {
            // Null listeners are ignored. The lock keeps the contains check and the add together,
            // and a second add of the same listener changes nothing.
            if (listener != null && !this.loginCallbacks.contains(listener)) {
                this.loginCallbacks.add(listener);
            }

        }
    }

    final void registerPayCallback(IQ1SDKCallBack listener) {
        synchronized (this.payLock) {
            if (listener != null && !this.payCallbacks.contains(listener)) {
                this.payCallbacks.add(listener);
            }

        }
    }

    /**
     * Iterates a snapshot taken at this point, so listeners added during the loop are not called.
     */
    public final void notifyLoginSuccess(Q1UserInfo userInfo) {
        Iterator<IQ1SdkLoginCallback> iterator = this.loginCallbacks.iterator();

        while (iterator.hasNext()) {
            IQ1SdkLoginCallback callback = iterator.next();
            callback.onLogin(userInfo);
        }

    }

    /**
     * msgResId is resolved to text per listener through the application context, which requires a
     * successful Q1Sdk.initialize. With no listeners nothing is resolved.
     */
    public final void notifyLoginError(int errCode, int msgResId) {
        Iterator<IQ1SdkLoginCallback> iterator = this.loginCallbacks.iterator();

        while (iterator.hasNext()) {
            IQ1SdkLoginCallback callback = iterator.next();
            Context context = Q1Sdk.getInstance().getContext();
            String msg = context.getString(msgResId);
            callback.onError(errCode, msg);
        }

    }

    public final void dispatchPayResponse(Q1SDKServersCallback responseCallback) {
        Iterator<IQ1SDKCallBack> iterator = this.payCallbacks.iterator();

        while (iterator.hasNext()) {
            IQ1SDKCallBack callback = iterator.next();
            callback.onResponse(responseCallback);
        }

    }

    /**
     * Both sets are cleared without the locks, relying on the sets' own thread safety; the game
     * must register its listeners again afterwards.
     */
    public final void clearCallbacks() {
        this.loginCallbacks.clear();
        this.payCallbacks.clear();
    }
}
