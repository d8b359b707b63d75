/*
 * Entry screen offering quick start, login and register. Login and register push new screens
 * through Q1ViewManagerEx. Quick start sends a login with an empty account and password and closes
 * every dialog once the response arrives. Pending requests are cancelled when the view leaves the
 * window.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.platform.view.ViewRequest;
import com.q1.sdk.internal.http.AuthHelper;
import com.q1.sdk.internal.http.InnerCallbackImpl;

import org.json.JSONObject;

class Q1EntryViewHandler extends Q1ViewHandlerAdapter {

    private View quickStart;
    private View login;
    private View register;
    private TextView version;

    @Override
    public int layoutId() {
        return ViewRequest.getLayoutResource("q1_layout_entry");
    }

    @Override
    public void attach(View view) {
        // super.attach wires the toolbar back and close buttons before this screen's own views are
        // found.
        super.attach(view);
        quickStart = view.findViewById(ViewRequest.getIdResource("q1entry_quickstart"));
        login = view.findViewById(ViewRequest.getIdResource("q1entry_login"));
        register = view.findViewById(ViewRequest.getIdResource("q1entry_register"));
        version = (TextView) view.findViewById(ViewRequest.getIdResource("q1entry_version"));

        // The version label is fixed text, not read from any config.
        version.setText("1.3");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1ViewManagerEx.showLogin();
            }
        });

        quickStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickStart();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1ViewManagerEx.showRegister();
            }
        });

    }

    private void quickStart() {
        AuthHelper.login("", "", new InnerCallbackImpl(){
            @Override
            public void onResponse(JSONObject resp) {
                super.onResponse(resp);
                Q1ViewManagerEx.close();
            }
        }, getSource());
    }

    @Override
    public void detach() {
        // Cancels any request started with getSource(); the next request after this gets a fresh
        // source.
        getSource().cancel();
    }
}
