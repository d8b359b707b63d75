/*
 * Welcome screen shown during automatic login. On each attach it rebuilds its layout and greets
 * the stored user name, or the user id when the name is empty. It then schedules autoLoginTask to
 * run 3 seconds later. The switch-account text carries the click listener, and detaching cancels
 * the pending task.
 */
package com.q1.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.core.UserInfoStore;

@SuppressLint("NewApi")
public class Q1AutoLoginView extends LinearLayout {

	TextView switchAccountText;

	Runnable autoLoginTask = new AutoLoginRunnable(this);

	private TextView accountText;
	private LinearLayout.LayoutParams layoutParams;

	public Q1AutoLoginView(Context context) {
		// The layout is built in onAttachedToWindow rather than here, so the text fields stay null
		// until the view is attached.
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setOrientation(LinearLayout.VERTICAL);
		this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.layoutParams.weight = 1.0F;
		View view = LayoutInflater.from(getContext()).inflate(
				ViewRequest.getLayoutResource("q1_activity_welcome_view"), null);
		removeAllViews(); // a view attached again replaces its earlier copy
		addView(view, this.layoutParams);

		this.accountText = (TextView) view
				.findViewById(ViewRequest.getIdResource("q1_account_text"));

		this.switchAccountText = (TextView) view
				.findViewById(ViewRequest.getIdResource("q1_switch_account_text"));
		this.switchAccountText.setOnClickListener(new AutoLoginClickListener(
				this));

		String userName = UserInfoStore.getInstance().getUserName();
		String userId = UserInfoStore.getInstance().getUserId();

		String userStr = "";
		if (!TextUtils.isEmpty(userName)) {
			userStr = userName;
		} else {
			userStr = userId;
		}
		this.accountText.setText(getContext().getString(
						ViewRequest.getStringResource("Q1_Hint_welcome"),
						userStr));
		// The task is posted on the switch-account text. With 3000 ms, auto login starts three
		// seconds after the screen appears, unless the view is detached first.
		this.switchAccountText.postDelayed(this.autoLoginTask, 3000L);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The text view is detached before this view, so the window's queue is reached through this one.
		removeCallbacks(this.autoLoginTask);
	}
}
