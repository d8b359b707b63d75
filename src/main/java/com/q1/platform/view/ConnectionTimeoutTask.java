/*
 * Runnable that shows the connection-timeout hint toast and then closes the loading view through
 * ViewManager.
 */
package com.q1.platform.view;

final class ConnectionTimeoutTask implements Runnable {
  ConnectionTimeoutTask(Q1LoadingView loadingView) {
  }

  @Override
  public final void run() {
	  ViewRequest.showToast(ViewRequest.getStringResource("Q1_Hint_ConnectionTimeout"));
    ViewManager.getInstance().dismissLoading();
  }
}
