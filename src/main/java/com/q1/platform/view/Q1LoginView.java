/*
 * Presents the account login form. Each attach inflates the layout afresh, fills the account and
 * password fields from UserInfoStore, and binds a LoginClickListener for this view to the
 * clickable controls. Q1Config.isHideMobile switches the register link to account registration and
 * hides the quick-login link. login hands the credentials to AccountApi.login with a LoginListener
 * for this view. Detaching clears the control fields, so they hold controls only while the view is
 * attached.
 */
package com.q1.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.api.AccountApi;
import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.UserInfoStore;
import bolts.CancellationTokenSource;

@SuppressLint("NewApi")
public class Q1LoginView extends LinearLayout {
	
	EditText accountEdit;
	EditText pwdEdit;
	Button loginButton;
	private LayoutParams layoutParams;
	ImageView rightButton;
	TextView quickLoginText;
	TextView forgetPwdText;
	TextView quickRegisterText;
	private ImageView leftImage;
	
	@Override
	protected void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    
	    Context context = getContext();
		setOrientation(LinearLayout.VERTICAL);
		// Height wraps the content, while weight 1 lets the form grow into spare vertical space.
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		View view = LayoutInflater.from(context).inflate(ViewRequest.getLayoutResource("q1_activity_login_view"), null);
		removeAllViews(); // a view attached again replaces its earlier copy
		addView(view, layoutParams);
		
		leftImage = ((ImageView)view.findViewById(ViewRequest.getIdResource("ks_actionbar_left_img")));
		leftImage.setVisibility(GONE);
		
		rightButton = ((ImageView)view.findViewById(ViewRequest.getIdResource("ks_actionbar_right")));
		rightButton.setOnClickListener(new LoginClickListener(this));
		
		// This lookup starts from this layout rather than from the inflated view; it only works
		// because addView has already run above.
		quickRegisterText = ((TextView)findViewById(ViewRequest.getIdResource("ks_passport_quick_register")));
		quickRegisterText.setOnClickListener(new LoginClickListener(this));
        // With mobile hidden, the quick-login link is hidden here by id. It still gets a listener
        // further down, but it stays GONE.
        if (Q1Config.isHideMobile()) {
            quickRegisterText.setText(ViewRequest.getStringResource("Account_Register"));
            findViewById(ViewRequest.getIdResource("ks_passport_quick_login")).setVisibility(GONE);
        } else {
            quickRegisterText.setText(ViewRequest.getStringResource("Phone_Register"));
        }
		
		forgetPwdText = ((TextView)view.findViewById(ViewRequest.getIdResource("ks_passport_forget_pwd")));
		forgetPwdText.setOnClickListener(new LoginClickListener(this));
		
		loginButton = ((Button)findViewById(ViewRequest.getIdResource("ks_passport_login_button")));
		loginButton.setOnClickListener(new LoginClickListener(this));
		
		accountEdit = (EditText)view.findViewById(ViewRequest.getIdResource("ks_passport_edit"));
		// The saved name and password are written in on every attach, so anything typed before a
		// detach is replaced.
		accountEdit.setText(UserInfoStore.getInstance().getUserName());
		
        pwdEdit = (EditText)findViewById(ViewRequest.getIdResource("passport_pwd_edit"));
        pwdEdit.setText(UserInfoStore.getInstance().getPassword());
        
        quickLoginText = (TextView)findViewById(ViewRequest.getIdResource("ks_passport_quick_login"));
        quickLoginText.setOnClickListener(new LoginClickListener(this));
        
        TextView versionView = ((TextView)findViewById(ViewRequest.getIdResource("ks_passport_version")));
        versionView.setText("v1.3");
	}

	/**
	 * The constructor builds nothing: the control fields stay null until onAttachedToWindow runs.
	 */
	public Q1LoginView(Context context) {
		super(context);
	}
	
	/**
	 * Each call creates its own CancellationTokenSource, which is not kept; the result goes to a
	 * LoginListener that holds this view.
	 */
	public final void login(String userName, String password) {
	    AccountApi.login(userName, password, new LoginListener(this), new CancellationTokenSource());
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // Only the fields are cleared. The inflated children stay inside this layout until the
        // next attach removes them with removeAllViews.
        if (leftImage != null) {
            leftImage.destroyDrawingCache();
            leftImage = null;
        }
        
        if (rightButton != null) {
            rightButton.destroyDrawingCache();
            rightButton = null;
        }
        
        if (quickRegisterText != null) {
            quickRegisterText.destroyDrawingCache();
            quickRegisterText = null;
        }
        
        if (forgetPwdText != null) {
            forgetPwdText.destroyDrawingCache();
            forgetPwdText = null;
        }
        
        if (loginButton != null) {
            loginButton.destroyDrawingCache();
            loginButton = null;
        }
        
        if (accountEdit != null) {
            accountEdit.destroyDrawingCache();
            accountEdit = null;
        }
        
        if (pwdEdit != null) {
            pwdEdit.destroyDrawingCache();
            pwdEdit = null;
        }
        
        if (quickLoginText != null) {
            quickLoginText.destroyDrawingCache();
            quickLoginText = null;
        }
    }
}
