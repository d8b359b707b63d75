/*
 * Every public method wraps one AuthHelper request in request(), which chains it after
 * TaskFactory.createUiTask(source) and runs it on the background executor. The answer is then
 * handled on the UI thread by ResultHandler for login, or by a continuation returning a parse
 * task: parse() with a command constant, or Response3Handler and Response4Handler for the phone
 * captcha and phone check. The caller's CancellationTokenSource is passed on to the UI task and to
 * the step that handles the answer, and handleResponse is where a login answer becomes saved state
 * and login events.
 */
package com.q1.sdk.api;

import com.q1.platform.callback.Q1UserInfo;
import com.q1.sdk.core.LoginCallbackManager;
import com.q1.sdk.internal.http.AuthHelper;
import com.q1.sdk.internal.http.Commands;
import com.q1.sdk.internal.http.InnerCallbackParser;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

/**
 * The account calls of the login, register and forgotten-password screens. Each shows the loading
 * dialog (cancelled by back), runs its request in the background, then reports on the main thread.
 */
public final class AccountApi {

    public static void login(final String name, final String password, ResponseCallback callback,
            CancellationTokenSource source) {
        // The start time is taken when login is called, and the continuation carries the source's
        // token, so once the source is cancelled bolts skips ResultHandler and the answer is
        // neither saved nor reported, though the request itself still runs.
        request(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return AuthHelper.login(name, password);
            }
        }, source).continueWith(new ResultHandler(name, password, callback, System.currentTimeMillis()),
                Task.UI_THREAD_EXECUTOR, source.getToken());
    }

    public static void checkUser(ResponseCallback callback, CancellationTokenSource source) {
        request(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return AuthHelper.checkBind();
            }
        }, source).continueWithTask(parse(Commands.CHECK_BIND, callback, source));
    }

    public static void requestPhoneCaptcha(final String phone, ResponseCallback callback,
            CancellationTokenSource source) {
        request(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return AuthHelper.phoneRegister(phone);
            }
        }, source).continueWithTask(new Response3Handler(callback, source));
    }

    public static void registerAccount(final String phone, final String code, final int bind,
            ResponseCallback callback, CancellationTokenSource source) {
        request(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return AuthHelper.phoneCheck(phone, code, bind);
            }
        }, source).continueWithTask(new Response4Handler(callback, source));
    }

    public static void requestForgetPwdCaptcha(final String phone, ResponseCallback callback,
            CancellationTokenSource source) {
        request(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return AuthHelper.forgetPwd(phone);
            }
        }, source).continueWithTask(parse(Commands.FORGET_PWD, callback, source));
    }

    public static void resetPassword(final String phone, final String code, ResponseCallback callback,
            CancellationTokenSource source) {
        request(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return AuthHelper.forgetPwdCheck(phone, code);
            }
        }, source).continueWithTask(parse(Commands.FORGET_PWD_CHECK, callback, source));
    }

    public static void registerUser(final String name, final String password, final int bind,
            ResponseCallback callback, CancellationTokenSource source) {
        request(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return AuthHelper.accountRegister(name, password, bind);
            }
        }, source).continueWithTask(parse(Commands.REGISTER, callback, source));
    }

    /**
     * The login answer: on success saves the account and session, reports the login to the game
     * and then to the screen's callback; otherwise reports the code's message to both.
     */
    static void handleResponse(JSONObject json, String name, String password, ResponseCallback callback,
            long timestamp) {
        // optInt gives 0 when the answer has no code field, and that 0 then goes through isSuccess
        // like any other code.
        int code = json.optInt("code");
        if (!ErrorMessageResolver.isSuccess(code)) {
            // The message id is looked up for the LOGIN command, and the game's listener hears of
            // the error before the screen's callback does.
            int msgId = TaskFactory.resolver.resolveMessage(Commands.LOGIN, code);
            LoginCallbackManager.getInstance().notifyLoginError(code, msgId);
            callback.onError(msgId);
        } else {
            int userId = InnerCallbackParser.userId(json);
            String session = InnerCallbackParser.session(json);
            // doSave runs before either listener is called, so the save has been done by the time
            // they hear of the login.
            AuthHelper.doSave(name, password, session, userId);
            // The last argument is the time since the start time, e.g. a start at 1000 ms handled
            // at 1350 ms gives 350.
            LoginCallbackManager.getInstance().notifyLoginSuccess(Q1UserInfo.create(session, userId,
                    InnerCallbackParser.pid(json), System.currentTimeMillis() - timestamp));
            callback.onSuccess(json);
        }
    }

    private static Task<JSONObject> request(Callable<JSONObject> call, CancellationTokenSource source) {
        // continueWith runs the call whatever state the UI task ended in, and with no token here
        // the request is sent even after the source is cancelled.
        return TaskFactory.createUiTask(source).continueWith(new Continuation<Object, JSONObject>() {
            @Override
            public JSONObject then(Task<Object> task) throws Exception {
                return call.call();
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    private static Continuation<JSONObject, Task<Object>> parse(final int command, final ResponseCallback callback,
            final CancellationTokenSource source) {
        return new Continuation<JSONObject, Task<Object>>() {
            @Override
            public Task<Object> then(Task<JSONObject> task) {
                // The request's JSON goes to createParseTask with this command, the screen's
                // callback and the same source.
                return TaskFactory.createParseTask(task.getResult(), command, callback, source);
            }
        };
    }
}
