/*
 * Central singleton of the SDK, holding the application, a weak reference to the game's activity
 * and a debug flag. initialize must succeed before startRecharge or checkSavedLogin do anything.
 * It checks the app id and key from Q1Config, registers the lifecycle tracker and sends the start
 * reports. checkSavedLogin uses the session in UserInfoStore to choose between the auto-login and
 * login views, and cleanup tears down dialogs, views and listeners.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.platform.callback.IQ1SDKCallBack;
import com.q1.platform.callback.IQ1SdkLoginCallback;
import com.q1.platform.view.ViewManager;
import com.q1.platform.view.ViewRequest;
import com.q1.sdk.api.ReportSender;
import bolts.Task;
import com.q1.sdk.ui.DialogManager;

import java.lang.ref.WeakReference;

public class Q1Sdk {
    private static volatile Q1Sdk manager = null;
    private static final String TAG = Q1Sdk.class.getSimpleName();
    /**
     * Static and shared by the whole process; it is set only after a successful validation and
     * never cleared.
     */
    private static boolean initialized = false;
    /**
     * Held weakly so the SDK does not keep a destroyed activity alive; getCurrentActivity can
     * therefore return null once it is collected.
     */
    private WeakReference<Activity> activityRef;
    private Application application;
    private boolean debugMode = false;
    /**
     * Initialising this field creates the LoginCallbackManager singleton when Q1Sdk is first
     * constructed.
     */
    private LoginCallbackManager callbackManager = LoginCallbackManager.getInstance();

    private Q1Sdk() {
    }

    public static Q1Sdk getInstance() {
        if (manager == null) {
            synchronized (Q1Sdk.class) {
                if (manager == null) {
                    manager = new Q1Sdk();
                }
            }
        }

        return manager;
    }

    public final void addLoginCallback(IQ1SdkLoginCallback listener) {
        this.callbackManager.addLoginCallback(listener);
    }

    public void registerPayCallbacks(IQ1SDKCallBack listener) {
        this.callbackManager.registerPayCallback(listener);
    }

    public final void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    /**
     * Called when initialize receives a new activity and when the tracked activity is destroyed;
     * afterwards the game must add its login and pay listeners again.
     */
    public static void cleanup() {
        DialogManager.dismissAll();
        LoginCallbackManager.getInstance().clearCallbacks();
        ViewManager.getInstance().dismissAll();
    }

    /**
     * Ignored until initialize has succeeded.
     */
    public static void startRecharge(int serverId, int userId, int payNum, String orderItem, String orderNo, String orderSign) {
        if (initialized) {
            ViewManager.startRechargeView(serverId,userId,payNum,orderItem,orderNo,orderSign);
        }

    }


    public static void  reportLogin(int serverId, String actorName, int actorLevel) {
        ReportSender.reportLogin(serverId, actorName, actorLevel);
    }

    public static void  reportCreateRole(int serverId, String actorName, int actorLevel) {
        ReportSender.reportCreateRole(serverId, actorName, actorLevel);
    }

    public static void  clearUserSession() {
        // Writing an empty session with user id 0 also stamps the current time as the last login
        // time.
        UserInfoStore.getInstance().saveLoginSession("", 0);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public final void checkSavedLogin() {
        if (initialized) {
            String session = UserInfoStore.getInstance().getLastLoginSession();
            long lastLoginTime = UserInfoStore.getInstance().getLastLoginTime();
            // Times are Unix seconds. For example, a session saved at 1000 still auto-logs in at
            // 87399 (difference 86399) but not at 87400.
            long nowTime = System.currentTimeMillis() / 1000L;
            // A saved session younger than one day allows auto-login
            boolean isLogin = false;
            if (!TextUtils.isEmpty(session)) {
                long t = nowTime - lastLoginTime;
                if (t < 86400L) isLogin = true;
            }

            if (isLogin) {
                ViewManager manager = ViewManager.getInstance();
                Q1Sdk.getInstance().getCurrentActivity();
                manager.showAutoLoginView();
            } else
            {
                ViewManager manager = ViewManager.getInstance();
                Q1Sdk.getInstance().getCurrentActivity();
                manager.showLoginView();
            }
        }

    }

    public final boolean initialize(Activity activity) {
        boolean flag;
        if (initialized) {
            // If the activity differs, cleanup drops listeners and views before the new activity
            // is tracked. A collected activity compares as different.
            if (!activity.equals(this.getCurrentActivity())) {
                cleanup();
                this.activityRef = new WeakReference<Activity>(activity);
            }

            flag = true;
        } else {
            // The application must be set before any Q1Config read, because loadMetaData takes its
            // context from getContext.
            this.application = activity.getApplication();
            this.activityRef = new WeakReference<Activity>(activity);

            boolean isValid = true;
            // The app id is checked first, so at most one toast is shown.
            if (TextUtils.isEmpty(Q1Config.getAppId())) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Hint_InitAppIdNull"));
                isValid = false;
            } else if (TextUtils.isEmpty(Q1Config.getAppKey())) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Hint_InitAppKeyNull"));
                isValid = false;
            }

            if (!isValid) {
                // Resetting both references lets a later call run the full initialization again;
                // getContext and getCurrentActivity return null until then.
                this.application = null;
                this.activityRef = null;
                flag = false;
            } else {
                // Runs only on the first successful initialization, so the tracker is registered
                // once.
                this.application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                initialized = true;
                ReportSender.reportCreate();
                String debugValue = Q1Config.getDebugValue();
                // The start report is sent only when Q1_DEBUG is empty or missing.
                if (TextUtils.isEmpty(debugValue)) {
                    ReportSender.reportStart();
                }

                Task.setUnobservedExceptionHandler(new PrintStackErrorHandler());
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Null until initialize has succeeded.
     */
    public final Context getContext() {
        return this.application;
    }


    public final Activity getCurrentActivity() {
        if (this.activityRef == null) {
            return null; // not initialized, or its init failed
        }
        // Logs the activity on every call as a side effect.
        if (this.activityRef.get() != null) {
            ViewRequest.logDebug(TAG, this.activityRef.get().toString());
        }

        return this.activityRef.get();
    }

    public final boolean isDebugMode() {
        return this.debugMode;
    }
}
