/*
 * Application-wide lifecycle observer that reacts only to activities of the same class as the
 * SDK's current activity. Creation, pause and resume are reported through ReportSender, and
 * destruction runs Q1Sdk.cleanup. The paused flag keeps the first resume after creation from being
 * reported.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.q1.sdk.api.ReportSender;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private boolean paused;
    /**
     * Compares classes rather than instances, so a recreated activity of the same type still
     * matches. Returns false while the SDK holds no activity.
     */
    private static boolean isCurrentActivity(Activity activity) {
        Activity currentActivity = Q1Sdk.getInstance().getCurrentActivity();
        return currentActivity != null ? activity.getClass().equals(currentActivity.getClass()) : false;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isCurrentActivity(activity)) {
            ReportSender.reportCreate();
        }

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (isCurrentActivity(activity)) {
            // Cleanup dismisses dialogs and views and drops every login and pay listener.
            Q1Sdk.cleanup();
        }

    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (isCurrentActivity(activity)) {
            // The flag is never reset, so after the first pause every later resume is reported.
            this.paused = true;
            ReportSender.reportPause();
        }

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (isCurrentActivity(activity)) {
            // Report a resume only after the activity has been paused once
            if (this.paused) {
                ReportSender.reportResume();
            }

        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
       ;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (isCurrentActivity(activity)) {

        }

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (isCurrentActivity(activity)) {
            ;
        }

    }
}
