package com.q1.Servers.Thread;

import com.q1.Servers.Commands;
import com.q1.Servers.Q1ServersUtils;

import org.json.JSONObject;

public class PostAppLogThread extends Thread {

	private JSONObject m_p = null;

	private Commands m_commands = null;

	public PostAppLogThread(Commands commands, JSONObject ex) {
		m_p = ex;
		m_commands = commands;
	}

	@Override
	public void run() {
		Q1ServersUtils.Post_Message(m_commands, m_p);
	}

}
