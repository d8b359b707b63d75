/*
 * Runnable wrapper that hides the loading dialog through DialogManager when it runs.
 */
package com.q1.platform.view;

import com.q1.sdk.ui.DialogManager;

final class RechargeHideLoadingTask implements Runnable {
  RechargeHideLoadingTask(Q1RechargeView rechargeView) {
  }

  @Override
  public final void run() {
    DialogManager.dismissLoading();
  }
}
