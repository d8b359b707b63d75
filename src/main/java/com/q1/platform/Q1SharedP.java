/*
 * Keeps login data in the private "userInfo" preferences file through one lazily created shared
 * instance. Writes commit synchronously. Getters return an empty string, or 0 for the login time,
 * when nothing was stored.
 */
package com.q1.platform;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.internal.SHA1;

public class Q1SharedP {

	private static Q1SharedP m_Instance = null;
	private SharedPreferences m_sharedP = null;

	public static synchronized Q1SharedP getInstance() {

		if (m_Instance == null) {
			m_Instance = new Q1SharedP();
		}
		return m_Instance;
	}

	/**
	 * Needs Q1Sdk to hold a context already, since the preferences file is opened here.
	 */
	public Q1SharedP() {
		m_sharedP = Q1Sdk.getInstance().getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	public void SetUserInfo(String username, String password) {

		// An empty username skips the write entirely, and a null one throws. The password is
		// stored encoded, and GetPassword decodes it.
		if (!username.equals("")) {
			SharedPreferences.Editor editor = m_sharedP.edit();
			editor.putString("userName", username);
			editor.putString("password", SHA1.base64encode(password.getBytes()));
			editor.commit();
		}
	}

	public void SetSessionInfo(String session, int userID) {

		// Stores seconds, not milliseconds; for example, 12345 ms is stored as 12.
		long lastLogintime = System.currentTimeMillis() / 1000;
		SharedPreferences.Editor editor = m_sharedP.edit();
		editor.putLong("lastLoginTime", lastLogintime);
		editor.putString("lastLoginSession", session);
		editor.putString("userID", "" + userID);
		editor.commit();
	}

	public String GetUserName() {
		return m_sharedP.getString("userName", "");
	}

	public String GetPassword() {
		String pw = m_sharedP.getString("password", "");
		if(!Q1Utils.IsNullOrEmpty(pw)){
			pw = SHA1.base64decode(pw);
		}
		return pw;
	}

	public String GetSession() {
		return m_sharedP.getString("lastLoginSession", "");
	}

	public String GetUserID() {
		return m_sharedP.getString("userID", "");
	}

	public long GetLastLoginTime() {
		return m_sharedP.getLong("lastLoginTime", 0);
	}
}
