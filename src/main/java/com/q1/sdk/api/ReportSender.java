/*
 * Every method ends in a call on the Q1SDKServersAppLog singleton. The four state methods post a
 * start log whose action is the enum constant's name, e.g. reportPause sends onPause, and the int
 * overloads turn their numbers into decimal strings before reusing a String method.
 */
package com.q1.sdk.api;

import com.q1.Servers.AppLog.Q1SDKServersAppLog;
import com.q1.platform.Q1GameStateKeys;

/**
 * Sends the app-data logs: the start log for each state of the game's activity, the login log and
 * the user-level log.
 */
public final class ReportSender {

    public static void reportCreate() {
        Q1SDKServersAppLog.getInstance().Post_AppStart(Q1GameStateKeys.onCreate.name());
    }

    public static void reportStart() {
        Q1SDKServersAppLog.getInstance().Post_AppStart(Q1GameStateKeys.onStart.name());
    }

    public static void reportPause() {
        Q1SDKServersAppLog.getInstance().Post_AppStart(Q1GameStateKeys.onPause.name());
    }

    public static void reportResume() {
        Q1SDKServersAppLog.getInstance().Post_AppStart(Q1GameStateKeys.onResume.name());
    }

    public static void reportLoginDetail(String serverId, String actorName, String actorLevel) {
        Q1SDKServersAppLog.getInstance().Post_AppLogin(serverId, actorName, actorLevel);
    }

    /**
     * E.g. server 3 and level 12 are sent as 3 and 12 in string form.
     */
    public static void reportLogin(int serverId, String actorName, int actorLevel) {
        reportLoginDetail(String.valueOf(serverId), actorName, String.valueOf(actorLevel));
    }

    public static void reportUserLevel(String serverId, String actorName, String actorLevel) {
        Q1SDKServersAppLog.getInstance().Post_AppUserLevel(serverId, actorName, actorLevel);
    }

    /**
     * Goes through reportUserLevel, so this posts a user-level log, not a login log.
     */
    public static void reportCreateRole(int serverId, String actorName, int actorLevel) {
        reportUserLevel(String.valueOf(serverId), actorName, String.valueOf(actorLevel));
    }
}
