/*
 * Runs the whole SDK start-up from onCreate: debug mode is switched on before Q1SDKInit is given
 * this activity, and both listeners are registered before Q1SDKLogin is called. Each listener only
 * prints to standard output: the user id and session on a login, the code and message on a login
 * error, and the status code and message of each pay result.
 */
package com.q1.example;

import android.app.Activity;
import android.os.Bundle;

import com.q1.Servers.common.Q1SDKServersCallback;
import com.q1.platform.Q1PlatformSDK;
import com.q1.platform.callback.IQ1SDKCallBack;
import com.q1.platform.callback.IQ1SdkLoginCallback;
import com.q1.platform.callback.Q1UserInfo;

/** A game's part: init the SDK, listen for login and pay results, ask for a login. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Q1PlatformSDK sdk = Q1PlatformSDK.getInstance();
        sdk.SetDebug(true);
        sdk.Q1SDKInit(this);
        sdk.registerLoginCallback(new IQ1SdkLoginCallback() {
            @Override
            public void onLogin(Q1UserInfo userInfo) {
                System.out.println("login: user " + userInfo.getUserId() + ", session " + userInfo.getSession());
            }

            @Override
            public void onError(int code, String msg) {
                System.out.println("login error " + code + ": " + msg);
            }
        });
        sdk.registerPayCallback(new IQ1SDKCallBack() {
            @Override
            public void onResponse(Q1SDKServersCallback result) {
                System.out.println("pay: status " + result.getCode() + ", " + result.getMessage());
            }
        });
        sdk.Q1SDKLogin();
    }
}
