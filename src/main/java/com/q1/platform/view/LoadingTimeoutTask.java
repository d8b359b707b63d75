package com.q1.platform.view;

import android.os.Handler;

import java.util.TimerTask;

final class LoadingTimeoutTask extends TimerTask {
	private Q1LoadingView loadingView;

	LoadingTimeoutTask(Q1LoadingView paramQ1LoadingView) {
		this.loadingView = paramQ1LoadingView;
	}

	@Override
	public final void run() {
		Q1LoadingView localQ1LoadingView = this.loadingView;
		Handler localHandler = localQ1LoadingView.handler;
		Runnable localRunnable = localQ1LoadingView.timeoutTask;
		localHandler.post(localRunnable);
	}
}
