/*
 * Login screen: the fields are prefilled from UserInfoStore, and the login button sends the typed
 * account and password, then closes every dialog after the response. Register pushes the register
 * screen on top. The close button is hidden and the back button kept.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.EditText;

import com.q1.sdk.core.UserInfoStore;
import com.q1.platform.view.ViewRequest;
import com.q1.sdk.internal.http.AuthHelper;
import com.q1.sdk.internal.http.InnerCallbackImpl;

import org.json.JSONObject;

class Q1LoginViewHandler extends Q1ViewHandlerAdapter {

    private View login;
    private View register;
    private EditText account;
    private Q1PasswordInput pwd;



    @Override
    public int layoutId() {
        return ViewRequest.getLayoutResource("q1_layout_login");
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        account = (EditText) view.findViewById(ViewRequest.getIdResource("q1login_account"));
        pwd = (Q1PasswordInput) view.findViewById(ViewRequest.getIdResource("q1login_pwd"));
        login = view.findViewById(ViewRequest.getIdResource("q1login_login"));
        register = view.findViewById(ViewRequest.getIdResource("q1login_register"));

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field text is read at click time, and getSource() ties the request to this
                // screen so detach can cancel it.
                AuthHelper.login(account.getText().toString(), pwd.getText().toString(), new InnerCallbackImpl(){
                    @Override
                    public void onResponse(JSONObject resp) {
                        super.onResponse(resp);
                        Q1ViewManagerEx.close();
                    }
                }, getSource());
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1ViewManagerEx.showRegister();
            }
        });

        // Runs after the listeners are set and on every attach, so re-showing this screen after
        // goBack refills both fields from the store over any typed text.
        restoreAccount();
    }

    private void restoreAccount(){
        account.setText(UserInfoStore.getInstance().getUserName());
        String pwd = UserInfoStore.getInstance().getPassword();
        this.pwd.setText(pwd);
    }

    /**
     * Only cancels pending requests through the adapter.
     */
    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public boolean showClose() {
        return false;
    }

}
