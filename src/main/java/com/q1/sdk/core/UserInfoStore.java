package com.q1.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.q1.sdk.internal.SHA1;

public final class UserInfoStore {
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

    public final void saveLoginSession(String session, int userid) {
        long nowTime = System.currentTimeMillis() / 1000L;
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong("lastLoginTime", nowTime);
        editor.putString("lastLoginSession", session);
        editor.putString("userID", String.valueOf(userid));
        editor.apply();
    }

    public final void saveCredentials(String userName, String password) {
        if (!TextUtils.isEmpty(userName)) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("userName", userName);
            byte[] buffer = password.getBytes();
            String encodePassword = SHA1.base64encode(buffer);
            editor.putString("password", encodePassword);
            editor.apply();
        }

    }
    public final String getUserName() {
        String defaultValue = "";
        return this.prefs.getString("userName", defaultValue);
    }

    public final String getPassword() {
        String defaultValue = "";
        String password = this.prefs.getString("password", defaultValue);
        if (!TextUtils.isEmpty(password)) {
            password = SHA1.base64decode(password);
        }

        return password;
    }

    public final String getLastLoginSession() {
        String defaultValue = "";
        return this.prefs.getString("lastLoginSession", defaultValue);
    }

    public final String getUserId() {
        String defaultValue = "";
        return this.prefs.getString("userID", defaultValue);
    }

    public final long getLastLoginTime() {
        long defaultTime = 0L;
        return this.prefs.getLong("lastLoginTime", defaultTime);
    }
}
