/*
 * Persists login state in the private SharedPreferences file "userInfo": the last session, the
 * time it was saved in seconds, the user id, the user name and the password. The singleton is
 * built from Q1Sdk's context, so the first getInstance must follow a successful initialize.
 * Getters return an empty string or 0 when nothing is saved.
 */
package com.q1.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.q1.sdk.internal.SHA1;

public final class UserInfoStore {
    /**
     * Not volatile; getInstance is synchronized instead.
     */
    private static UserInfoStore uidStore = null;
    private SharedPreferences prefs;

    private UserInfoStore() {
        this.prefs = Q1Sdk.getInstance().getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    public static synchronized UserInfoStore getInstance() {
        if (uidStore == null) {
            uidStore = new UserInfoStore();
        }

        return uidStore;
    }

    /**
     * apply writes asynchronously. The user id is stored as text, for example 0 becomes "0".
     */
    public final void saveLoginSession(String session, int userid) {
        long nowTime = System.currentTimeMillis() / 1000L;
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("lastLoginTime", nowTime);
        editor.putString("lastLoginSession", session);
        editor.putString("userID", String.valueOf(userid));
        editor.apply();
    }

    /**
     * Nothing is saved when the user name is empty or null; a non-null password is expected. It is
     * stored through SHA1.base64encode and read back through SHA1.base64decode in getPassword.
     */
    public final void saveCredentials(String userName, String password) {
        if (!TextUtils.isEmpty(userName)) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("userName", userName);
            editor.putString("password", SHA1.base64encode(password.getBytes()));
            editor.apply();
        }

    }
    public final String getUserName() {
        return this.prefs.getString("userName", "");
    }

    public final String getPassword() {
        String password = this.prefs.getString("password", "");
        // An empty stored value is returned as is, without decoding.
        if (!TextUtils.isEmpty(password)) {
            password = SHA1.base64decode(password);
        }

        return password;
    }

    public final String getLastLoginSession() {
        return this.prefs.getString("lastLoginSession", "");
    }

    public final String getUserId() {
        return this.prefs.getString("userID", "");
    }

    public final long getLastLoginTime() {
        return this.prefs.getLong("lastLoginTime", 0L);
    }
}
