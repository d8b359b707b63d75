/*
 * Register screen that creates an account from the account and captcha fields and then logs in
 * with the same values. Both requests use this screen's cancellation source, and every dialog
 * closes after the login response.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.EditText;

import com.q1.sdk.core.Q1Config;
import com.q1.platform.view.ViewRequest;
import com.q1.sdk.internal.http.AuthHelper;
import com.q1.sdk.internal.http.InnerCallbackImpl;

import org.json.JSONObject;

public class Q1RegisterViewHandler extends Q1ViewHandlerAdapter {

    private View register;
    private EditText account;
    private EditText captcha;


    @Override
    public int layoutId() {
        return ViewRequest.getLayoutResource("q1_layout_register");
    }

    @Override
    public void attach(View view) {
        super.attach(view);

        account = (EditText) view.findViewById(ViewRequest.getIdResource("q1register_account"));
        captcha = (EditText) view.findViewById(ViewRequest.getIdResource("q1register_captcha"));
        register = view.findViewById(ViewRequest.getIdResource("q1register_confirm"));


        // The account hint is picked by Q1Config.isHideMobile: the phone hint when true, the
        // account hint otherwise.
        account.setHint(ViewRequest.getStringResource(Q1Config.isHideMobile()?"q1_hint_phone":"q1_hint_account"));

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register(){
        // The outer callback does not call super.onResponse. On any response it reads both fields
        // again, so text edited while registering is what gets sent, and it passes the captcha
        // field's text as the login password.
        AuthHelper.userRegister(account.getText().toString(), captcha.getText().toString(), 0, new InnerCallbackImpl(){
            @Override
            public void onResponse(JSONObject resp) {
                AuthHelper.login(Q1RegisterViewHandler.this.account.getText().toString(),
                        Q1RegisterViewHandler.this.captcha.getText().toString(), new InnerCallbackImpl(){
                            @Override
                            public void onResponse(JSONObject resp) {
                                super.onResponse(resp);
                                Q1ViewManagerEx.close();
                            }
                        }, Q1RegisterViewHandler.this.getSource());
            }
        }, getSource());
    }

    /**
     * Same values as the adapter defaults: both toolbar buttons shown.
     */
    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public boolean showClose() {
        return true;
    }

}
