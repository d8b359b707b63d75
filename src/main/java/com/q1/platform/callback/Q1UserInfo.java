/*
 * Immutable login result holding a session, user id, pid and duration.
 */
package com.q1.platform.callback;

public class Q1UserInfo {
	private String session;
	private int userId;
	private int pid;
	private long duration;


	/**
	 * Private, so instances come only from the create factories.
	 */
	private Q1UserInfo(String session, int userId, int pid, long duration) {
		this.session = session;
		this.userId = userId;
		this.pid = pid;
		this.duration = duration;
	}

	/**
	 * This overload stores a duration of zero.
	 */
	public static Q1UserInfo create(String session, int userId, int pid) {
		return new Q1UserInfo(session, userId, pid, 0);
	}
	
	public static Q1UserInfo create(String session, int userId, int pid, long duration) {
		return new Q1UserInfo(session, userId, pid, duration);
	}
	public long getDuration() {
		return duration;
	}

	public int getPid() {
		return pid;
	}

	public String getSession() {
		return session;
	}

	public int getUserId() {
		return userId;
	}
}
