/*
 * TimerTask that runs on the timer's thread, so it posts the loading view's timeoutTask to that
 * view's handler instead of running it directly.
 */
package com.q1.platform.view;

import java.util.TimerTask;

final class LoadingTimeoutTask extends TimerTask {
	private Q1LoadingView loadingView;

	LoadingTimeoutTask(Q1LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public final void run() {
		this.loadingView.handler.post(this.loadingView.timeoutTask);
	}
}
