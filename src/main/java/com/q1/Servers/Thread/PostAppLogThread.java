/*
 * Copies each top-level key and value of the given JSON object into a map on a background thread,
 * then sends it through HttpHelper.post with the stored command code.
 */
package com.q1.Servers.Thread;

import com.q1.sdk.api.HttpHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PostAppLogThread extends Thread {

	private JSONObject m_p = null;

	private int m_commands = 0;

	public PostAppLogThread(int commands, JSONObject ex) {
		m_p = ex;
		m_commands = commands;
	}

	@Override
	public void run() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		for (Iterator<String> keys = m_p.keys(); keys.hasNext();) {
			String key = keys.next();
			params.put(key, m_p.opt(key));
		}
		HttpHelper.post(m_commands, params);
	}

}
