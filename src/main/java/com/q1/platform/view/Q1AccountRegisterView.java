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

	int bindMode = 0;

	Button registerButton;

	EditText passwordEdit;

	ImageView rightImage;
	EditText userNameEdit;

	public Q1AccountRegisterView(Context paramContext) {
		super(paramContext);

		setOrientation(LinearLayout.VERTICAL);
		this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.layoutParams.weight = 1.0F;
		View localView = LayoutInflater.from(paramContext).inflate(ViewRequest.getLayoutResource("q1_activity_account_register_view"), null);
		addView(localView, this.layoutParams);

		ImageView localImageView = (ImageView) localView
				.findViewById(ViewRequest.getIdResource("ks_actionbar_left_img"));
		this.backImage = localImageView;
		this.backImage.setOnClickListener(new AccountRegisterClickListener(this));

		TextView localTextView = (TextView) localView
				.findViewById(ViewRequest.getIdResource("ks_actionbar_title"));
		localTextView.setText(ViewRequest.getStringResource("Account_Register"));

		EditText localEditText = (EditText) localView
				.findViewById(ViewRequest.getIdResource("ks_passport_edit"));
		this.userNameEdit = localEditText;

		EditText localEditText1 = (EditText) localView
				.findViewById(ViewRequest.getIdResource("passport_pwd_edit"));
		this.passwordEdit = localEditText1;

		ImageView localImageView1 = (ImageView) localView
				.findViewById(ViewRequest.getIdResource("ks_actionbar_right"));
		this.rightImage = localImageView1;
		this.rightImage.setOnClickListener(new AccountRegisterClickListener(
				this));

		Button localButton = (Button) localView
				.findViewById(ViewRequest.getIdResource("ks_passport_login_button"));
		this.registerButton = localButton;
		this.registerButton.setOnClickListener(new AccountRegisterClickListener(this));

		CheckBox localCheckBox = (CheckBox) localView
				.findViewById(ViewRequest.getIdResource("q1_phone_register_bind"));
		this.bindCheckBox = localCheckBox;
		this.bindCheckBox.setVisibility(View.GONE);

		CheckBox localCheckBox1 = this.bindCheckBox;
		localCheckBox1.setChecked(false);

		CheckBox localCheckBox2 = this.bindCheckBox;
		localCheckBox2.setChecked(false);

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
