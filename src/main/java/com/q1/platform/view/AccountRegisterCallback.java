/*
 * Handles the result of the account check started for the account-register dialog. It records on
 * that view whether binding is allowed and refreshes the view's bind check box.
 */
package com.q1.platform.view;

import com.q1.sdk.api.DefaultResponseCallback;

import org.json.JSONObject;

final class AccountRegisterCallback extends DefaultResponseCallback
{
	private Q1AccountRegisterView view;
	
	AccountRegisterCallback(Q1AccountRegisterView view)
	{
		this.view = view;
	}
	@Override
	public final void onSuccess(JSONObject userinfo)
	{
		super.onSuccess(userinfo);
		// optInt gives 0 when "canbind" is missing, so only an explicit 1 shows the toast.
		this.view.bindMode = userinfo.optInt("canbind");
		if(this.view.bindMode == 1){
			ViewRequest.showToast(ViewRequest.getStringResource("Q1_CheckFinish_Bind"));
		}
		this.view.updateBindCheckBox();
	}
}
