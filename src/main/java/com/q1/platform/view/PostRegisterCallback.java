/*
 * Handles the response sent after registration: on success it applies the default handling and
 * then closes all SDK views. The owner argument is ignored.
 */
package com.q1.platform.view;

import com.q1.sdk.api.DefaultResponseCallback;

import org.json.JSONObject;

final class PostRegisterCallback extends DefaultResponseCallback {

    PostRegisterCallback(AccountRegisterAutoLoginCallback owner) {
        super();
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        super.onSuccess(obj);
        ViewManager.getInstance().dismissAll();
    }
}
