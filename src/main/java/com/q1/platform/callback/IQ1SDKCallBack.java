package com.q1.platform.callback;

import com.q1.Servers.common.Q1SDKServersCallback;

public interface IQ1SDKCallBack {
	/**
	 * Called with each recharge outcome: status 3 paid, 4 failed or cancelled.
	 */
	public void onResponse(Q1SDKServersCallback callback);
}
