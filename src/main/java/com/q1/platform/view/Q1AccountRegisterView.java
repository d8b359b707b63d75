/*
 * Account registration screen that inflates its layout by resource name through ViewRequest. It
 * wires the back image, the right image and the register button to separate
 * AccountRegisterClickListener instances, which read the user name and password edits. The bind
 * checkbox starts hidden and unchecked, and updateBindCheckBox shows it only when bindMode is 1.
 */
package com.q1.platform.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Q1AccountRegisterView extends LinearLayout {

	private LinearLayout.LayoutParams layoutParams;

	ImageView backImage;

	CheckBox bindCheckBox;

	/**
	 * A value of 1 shows the bind checkbox once updateBindCheckBox runs, and any other value hides
	 * it. Changing the field alone changes nothing on screen, so call that method afterwards.
	 */
	int bindMode = 0;

	Button registerButton;

	EditText passwordEdit;

	ImageView rightImage;
	EditText userNameEdit;

	public Q1AccountRegisterView(Context context) {
		super(context);

		setOrientation(LinearLayout.VERTICAL);
		// The inflated layout fills the parent and, with weight 1, takes all the spare space.
		this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.layoutParams.weight = 1.0F;
		View view = LayoutInflater.from(context).inflate(ViewRequest.getLayoutResource("q1_activity_account_register_view"), null);
		addView(view, this.layoutParams);

		this.backImage = (ImageView) view
				.findViewById(ViewRequest.getIdResource("ks_actionbar_left_img"));
		this.backImage.setOnClickListener(new AccountRegisterClickListener(this));

		((TextView) view
				.findViewById(ViewRequest.getIdResource("ks_actionbar_title"))).setText(ViewRequest.getStringResource("Account_Register"));

		this.userNameEdit = (EditText) view
				.findViewById(ViewRequest.getIdResource("ks_passport_edit"));

		this.passwordEdit = (EditText) view
				.findViewById(ViewRequest.getIdResource("passport_pwd_edit"));

		this.rightImage = (ImageView) view
				.findViewById(ViewRequest.getIdResource("ks_actionbar_right"));
		this.rightImage.setOnClickListener(new AccountRegisterClickListener(
				this));

		this.registerButton = (Button) view
				.findViewById(ViewRequest.getIdResource("ks_passport_login_button"));
		this.registerButton.setOnClickListener(new AccountRegisterClickListener(this));

		this.bindCheckBox = (CheckBox) view
				.findViewById(ViewRequest.getIdResource("q1_phone_register_bind"));
		this.bindCheckBox.setVisibility(View.GONE);

		this.bindCheckBox.setChecked(false);

		// bindMode is still 0 here, so this call keeps the checkbox hidden.
		updateBindCheckBox();
	}

	final void updateBindCheckBox() {
		if (this.bindMode == 1) {
			this.bindCheckBox.setVisibility(View.VISIBLE);
		} else {
			this.bindCheckBox.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
