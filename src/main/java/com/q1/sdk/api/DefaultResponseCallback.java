package com.q1.sdk.api;

import org.json.JSONObject;

import com.q1.platform.view.ViewRequest;
import com.q1.sdk.ui.DialogManager;

/**
 * Default {@link ResponseCallback} implementation.
 *
 */
public class DefaultResponseCallback implements ResponseCallback {

    /**
     * Dismisses the loading dialog and issues an error toast.
     *
     * This method is sealed
     */
    @Override
    public final void onError(int errorCode) {
        // Final so every error dismisses loading before the toast; subclasses can change only
        // onSuccess.
        DialogManager.dismissLoading();
        ViewRequest.showToast(errorCode);
    }

    /**
     * Default implementation dismisses the loading dialog.
     */
    @Override
    public void onSuccess(JSONObject response) {
        // Overrides should call super or dismiss the loading dialog themselves.
        DialogManager.dismissLoading();
    }
}
