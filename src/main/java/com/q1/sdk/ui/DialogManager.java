/*
 * Keeps one shared loading dialog, reusing it while it is visible and otherwise building a new one
 * on the SDK's current activity; dismissLoading closes and forgets it. A separate static stack of
 * dialogs is emptied by dismissAll. All state is static, so every caller shares the same dialog.
 */
package com.q1.sdk.ui;

import android.app.Dialog;

import com.q1.sdk.core.Q1Sdk;
import bolts.CancellationTokenSource;

import java.util.Stack;

public final class DialogManager {
    private static LoadingDialog loadingDialog;
    private static Stack<Dialog> dialogStack = new Stack<>();

    /**
     * Pops and dismisses dialogs top first until the stack is empty; the loading dialog is not
     * touched here.
     */
    public static void dismissAll() {
        while (!dialogStack.isEmpty()) {
            dialogStack.pop().dismiss();
        }
    }

    public static void showLoadingMessage(int messageID) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.showMessage(messageID);
        } else {
            loadingDialog = new LoadingDialog(Q1Sdk.getInstance().getCurrentActivity());
            loadingDialog.showMessage(messageID);
        }

    }

    public static void showLoading(CancellationTokenSource source) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Only the source is swapped; the visible dialog is kept as is.
            loadingDialog.setSource(source);
        } else {
            loadingDialog = new LoadingDialog(Q1Sdk.getInstance().getCurrentActivity());
            loadingDialog.setSource(source);
            loadingDialog.show();
        }

    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }
}
