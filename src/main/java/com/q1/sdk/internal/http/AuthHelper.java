/*
 * Builds and sends the signed account requests (login, account and phone registration,
 * password-reset codes and checks, bind check) and runs each one through a three-stage Bolts
 * chain. Each callback form starts with TaskHelper.startWith, which shows the loading view on the
 * UI thread. It then calls its synchronous JSONObject twin on the background executor and hands
 * the response to a UI-thread parser: login's own parse, or TaskHelper.defaultParse for the rest.
 * Every synchronous builder puts gameid, uuid and time, plus a sign from ViewRequest.md5 over a
 * concatenation that starts with app id and device id and ends with timestamp and app key. Every
 * chain reads the CancellationTokenSource's token, so the source must not be null.
 */
package com.q1.sdk.internal.http;

import android.text.TextUtils;

import com.q1.platform.callback.Q1UserInfo;
import com.q1.platform.view.ViewRequest;
import com.q1.sdk.api.ErrorMessageResolver;
import com.q1.sdk.api.HttpHelper;
import com.q1.sdk.core.LoginCallbackManager;
import com.q1.sdk.core.Q1Config;
import com.q1.sdk.core.UserInfoStore;
import com.q1.sdk.internal.SHA1;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;
import com.q1.sdk.ui.Q1ViewManagerEx;

import java.util.HashMap;

import org.json.JSONObject;

public final class AuthHelper {

    /**
     * Shared resolver that turns a command id and response code into the message id used for the
     * toast and for onError.
     */
    private static ErrorMessageResolver parser = ErrorMessageResolver.getInstance();

    /**
     * Only the final step is tied to the source's token, so cancelling before the response arrives
     * skips that whole step, parse and dismissLoading included, and no callback or
     * LoginCallbackManager notification fires.
     */
    public static void login(final String username, final String pwd, final InnerCallback callback,
            CancellationTokenSource source) {
        // Captured on the caller's thread before the chain starts, so the login time reported on
        // success covers the loading-view step, the request and the hop back to the UI thread.
        final long start = System.currentTimeMillis();
        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                // Runs off the UI thread because the synchronous login returns only after
                // HttpHelper.get has produced the response.
                return login(username, pwd);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<JSONObject, Void>() {
            @Override
            public Void then(Task<JSONObject> task) throws Exception {
                // A request that threw has no answer; it is handled as an empty one, as a failed connection is.
                parse(task.getResult() != null ? task.getResult() : new JSONObject(), username, pwd, callback, start);
                // Runs after parse, so the loading view is still shown while the toast and
                // callbacks run; unlike the defaultParse chains, login hides it here instead of
                // leaving it to the callback.
                Q1ViewManagerEx.dismissLoading();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, source.getToken());

    }

    public static JSONObject login(String username, String pwd) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String appId = Q1Config.getAppId();
        String appKey = Q1Config.getAppKey();
        String uuid = ViewRequest.getDeviceId();
        String time = ViewRequest.getTimestamp();
        p.put("gameid", appId);
        p.put("uuid", uuid);
        p.put("time", time);

        String md5;
        // TextUtils.isEmpty treats null and "" alike, and both take the else branch with empty
        // username and password. With app id "7", uuid "d", time "100" and key "k", user "bob"
        // whose password encodes to "E" is signed over "7dbobE100k", an empty username over
        // "7d100k".
        if (!TextUtils.isEmpty(username)) {
            p.put("username", username);
            // The sign is built from this encoded value, the same string sent as password, not
            // from the raw pwd.
            String encoded = SHA1.encode(pwd);
            p.put("password", encoded);
            md5 = ViewRequest.md5(appId + uuid + username + encoded + time + appKey);
        } else {
            p.put("username", "");
            p.put("password", "");
            md5 = ViewRequest.md5(appId + uuid + time + appKey);
        }

        // userbind is always "0" for login, and login is the only request in this class that also
        // sends the app key as a parameter.
        p.put("userbind", "0");
        p.put("appkey", appKey);
        p.put("sign", md5);

        return HttpHelper.get(Commands.LOGIN, p);
    }

    /**
     * Runs on the UI thread as the chain's last step. With a null callback nothing happens: no
     * toast, no stored session, no LoginCallbackManager notification. A missing "code" reads as 0
     * through optInt, and an empty JSONObject from a failed request follows the same path;
     * ErrorMessageResolver.isSuccess decides which branch that is.
     */
    private static void parse(JSONObject json, String username, String pwd, InnerCallback callback,
            long start) {
        if (callback != null) {
            int code = json.optInt("code");
            int msgId = parser.resolveMessage(Commands.LOGIN, code);
            if (!ErrorMessageResolver.isSuccess(code)) {
                // Failures are reported in this order: toast, the caller's onError, then the
                // LoginCallbackManager singleton.
                ViewRequest.showToast(msgId);
                callback.onError(code, msgId);
                LoginCallbackManager.getInstance().notifyLoginError(code, msgId);
            } else {
                // Fields absent from the response come back as 0 or "" (see InnerCallbackParser),
                // and doSave then skips an empty session.
                int pid = InnerCallbackParser.pid(json);
                int userId = InnerCallbackParser.userId(json);
                String session = InnerCallbackParser.session(json);

                // Stored before onResponse and notifyLoginSuccess, so both run after UserInfoStore
                // already holds this login's credentials and session.
                doSave(username, pwd, session, userId);

                callback.onResponse(json);
                // Elapsed time is milliseconds since start in login(): a start of 1000 and a
                // current time of 1350 give 350.
                LoginCallbackManager.getInstance().notifyLoginSuccess(
                        Q1UserInfo.create(session, userId, pid, System.currentTimeMillis() - start));
            }
        }
    }

    /**
     * Credentials are saved only for a non-empty username, so a login without one stores none, and
     * the session only when the response carried one. The stored pwd is the caller's value, not
     * the SHA1.encode output sent in the request.
     */
    public static void doSave(final String username, final String pwd, final String session,
            final int userId) {

        if (!TextUtils.isEmpty(username))
            UserInfoStore.getInstance().saveCredentials(username, pwd);

        if (!TextUtils.isEmpty(session)) {
            UserInfoStore.getInstance().saveLoginSession(session, userId);
        }
    }

    /**
     * Hiding the loading view is left to the callback in this and every other defaultParse chain;
     * InnerCallbackImpl does it in both outcomes.
     */
    public static void userRegister(final String account, final String pwd, final int bind,
            final InnerCallback callback,
            CancellationTokenSource source) {
        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                return userRegister(account, pwd, bind);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWithTask(new Continuation<JSONObject, Task<Void>>() {
            @Override
            public Task<Void> then(Task<JSONObject> task) throws Exception {
                // continueWithTask with no executor runs on the thread that finished the request;
                // defaultParse itself moves the callback to the UI thread and checks the token.
                return TaskHelper
                        .defaultParse(task.getResult(), Commands.REGISTER, callback, source);
            }
        });
    }

    /**
     * Builds the same REGISTER request as accountRegister, except that userbind is put as a String
     * instead of an Integer. The password goes through SHA1.base64encode on its bytes in the
     * platform default charset, unlike login's SHA1.encode. A null pwd throws here, and in the
     * async chain that reaches defaultParse as a null response, read as code 0.
     */
    private static JSONObject userRegister(String account, String pwd, int bind) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String appId = Q1Config.getAppId();
        String appKey = Q1Config.getAppKey();
        String uuid = ViewRequest.getDeviceId();
        String time = ViewRequest.getTimestamp();
        String pw = SHA1.base64encode(pwd.getBytes());

        p.put("gameid", appId);
        p.put("uuid", uuid);
        p.put("time", time);
        p.put("username", account);
        p.put("password", pw);
        p.put("userbind", bind + "");
        // None of these attribution values enter the sign, which covers only app id, uuid,
        // account, encoded password, time and app key.
        p.put("recommendUserId", Q1Config.getRecommendUserId());

        p.put("puid", Q1Config.getPuid());
        p.put("radid", Q1Config.getRadid());
        p.put("rsid", Q1Config.getRsid());
        p.put("PID", Q1Config.getPid());

        String md5 = ViewRequest.md5(
                appId + uuid + account + pw + time + appKey);
        p.put("sign", md5);

        return HttpHelper.get(Commands.REGISTER, p);
    }

    /**
     * Requests a registration verification code. The parameters and sign are identical to
     * forgetPwd's; only the command id passed to HttpHelper.get differs.
     */
    public static JSONObject phoneRegister(String phone) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String appId = Q1Config.getAppId();
        String appKey = Q1Config.getAppKey();
        String uuid = ViewRequest.getDeviceId();
        String time = ViewRequest.getTimestamp();

        p.put("gameid", appId);
        p.put("uuid", uuid);
        p.put("time", time);
        p.put("phoneNumber", phone);

        String md5 = ViewRequest.md5(appId + uuid + phone + time + appKey);
        p.put("sign", md5);

        return HttpHelper.get(Commands.PHONE_REGISTER, p);
    }

    public static void phoneRegister(final String phone, final InnerCallback callback,
            CancellationTokenSource source) {

        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                return phoneRegister(phone);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWithTask(new Continuation<JSONObject, Task<Void>>() {
            @Override
            public Task<Void> then(Task<JSONObject> task) throws Exception {
                return TaskHelper
                        .defaultParse(task.getResult(), Commands.PHONE_REGISTER, callback, source);
            }
        });
    }

    public static void phoneCheck(final String phone, final String code, int bind,
            final InnerCallback callback, CancellationTokenSource source) {
        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                return phoneCheck(phone, code, bind);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWithTask(new Continuation<JSONObject, Task<Void>>() {
            @Override
            public Task<Void> then(Task<JSONObject> task) throws Exception {
                return TaskHelper
                        .defaultParse(task.getResult(), Commands.PHONE_REGISTER_CHECK, callback,
                                source);
            }
        });
    }

    /**
     * Completes phone registration with the received code. The sign covers phone and code but not
     * bind or the attribution fields, and userbind is put as an Integer.
     */
    public static JSONObject phoneCheck(String phone, String code, int bind) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String AppID = Q1Config.getAppId();
        String AppKey = Q1Config.getAppKey();
        String UUID = ViewRequest.getDeviceId();
        String timeStamp = ViewRequest.getTimestamp();

        p.put("gameid", AppID);
        p.put("uuid", UUID);
        p.put("time", timeStamp);
        p.put("phoneNumber", phone);
        p.put("verifyCode", code);
        p.put("userbind", bind);
        p.put("PID", Q1Config.getPid());
        p.put("recommendUserId", Q1Config.getRecommendUserId());

        p.put("puid", Q1Config.getPuid());
        p.put("radid", Q1Config.getRadid());
        p.put("rsid", Q1Config.getRsid());

        String MD5 = ViewRequest.md5(
                AppID + UUID + phone + code + timeStamp + AppKey);
        p.put("sign", MD5);

        return HttpHelper.get(Commands.PHONE_REGISTER_CHECK, p);
    }

    /**
     * Requests a password-reset verification code, with the same layout as phoneRegister(String)
     * under a different command id.
     */
    public static JSONObject forgetPwd(String phone) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String appId = Q1Config.getAppId();
        String appKey = Q1Config.getAppKey();
        String uuid = ViewRequest.getDeviceId();
        String time = ViewRequest.getTimestamp();

        p.put("gameid", appId);
        p.put("uuid", uuid);
        p.put("time", time);
        p.put("phoneNumber", phone);

        String MD5 = ViewRequest.md5(appId + uuid + phone + time + appKey);
        p.put("sign", MD5);

        return HttpHelper.get(Commands.FORGET_PWD, p);
    }

    public static void forgetPwd(String phone,
            InnerCallback callback, CancellationTokenSource source) {
        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                return forgetPwd(phone);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWithTask(new Continuation<JSONObject, Task<Void>>() {
            @Override
            public Task<Void> then(Task<JSONObject> task) throws Exception {
                return TaskHelper.defaultParse(task.getResult(), Commands.FORGET_PWD, callback,
                        source);
            }
        });
    }

    /**
     * Same sign shape as phoneCheck (app id, uuid, phone, code, time, app key), but it sends no
     * userbind, PID or attribution fields, and no new password.
     */
    public static JSONObject forgetPwdCheck(String phone, String code) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String AppID = Q1Config.getAppId();
        String AppKey = Q1Config.getAppKey();
        String UUID = ViewRequest.getDeviceId();
        String timeStamp = ViewRequest.getTimestamp();

        p.put("gameid", AppID);
        p.put("uuid", UUID);
        p.put("time", timeStamp);
        p.put("phoneNumber", phone);
        p.put("verifyCode", code);

        String MD5 = ViewRequest.md5(
                AppID + UUID + phone + code + timeStamp + AppKey);
        p.put("sign", MD5);

        return HttpHelper.get(Commands.FORGET_PWD_CHECK, p);
    }

    public static void forgetPwdCheck(String phone, String code,
            InnerCallback callback, CancellationTokenSource source) {
        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                return forgetPwdCheck(phone, code);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWithTask(new Continuation<JSONObject, Task<Void>>() {
            @Override
            public Task<Void> then(Task<JSONObject> task) throws Exception {
                return TaskHelper
                        .defaultParse(task.getResult(), Commands.FORGET_PWD_CHECK, callback, source);
            }
        });
    }

    /**
     * Public twin of userRegister: same fields and sign, both sent under REGISTER, so both share
     * that command's error messages.
     */
    public static JSONObject accountRegister(String username, String password, int bind) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String AppID = Q1Config.getAppId();
        String AppKey = Q1Config.getAppKey();
        String UUID = ViewRequest.getDeviceId();
        String timeStamp = ViewRequest.getTimestamp();

        String pw = SHA1.base64encode(password.getBytes());

        p.put("gameid", AppID);
        p.put("uuid", UUID);
        p.put("time", timeStamp);
        p.put("username", username);
        p.put("password", pw);
        p.put("userbind", bind);
        p.put("recommendUserId", Q1Config.getRecommendUserId());

        p.put("puid", Q1Config.getPuid());
        p.put("radid", Q1Config.getRadid());
        p.put("rsid", Q1Config.getRsid());
        p.put("PID", Q1Config.getPid());

        String MD5 = ViewRequest.md5(
                AppID + UUID + username + pw + timeStamp + AppKey);
        p.put("sign", MD5);

        return HttpHelper.get(Commands.REGISTER, p);
    }

    public static void accountRegister(final String username, final String password, final int bind,
            final InnerCallback callback, CancellationTokenSource source) {
        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                return accountRegister(username, password, bind);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWithTask(new Continuation<JSONObject, Task<Void>>() {
            @Override
            public Task<Void> then(Task<JSONObject> task) throws Exception {
                return TaskHelper
                        .defaultParse(task.getResult(), Commands.REGISTER, callback, source);
            }
        });
    }

    /**
     * Sends only the device identity; the sign has the same shape as an empty-username login, app
     * id + uuid + time + app key.
     */
    public static JSONObject checkBind() {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String AppID = Q1Config.getAppId();
        String AppKey = Q1Config.getAppKey();
        String UUID = ViewRequest.getDeviceId();
        String timeStamp = ViewRequest.getTimestamp();

        p.put("gameid", AppID);
        p.put("uuid", UUID);
        p.put("time", timeStamp);

        String MD5 = ViewRequest.md5(
                AppID + UUID + timeStamp + AppKey);
        p.put("sign", MD5);

        return HttpHelper.get(Commands.CHECK_BIND, p);
    }

    public static void checkBind(InnerCallback callback, CancellationTokenSource source) {
        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                return checkBind();
            }
        }, Task.BACKGROUND_EXECUTOR).continueWithTask(new Continuation<JSONObject, Task<Void>>() {
            @Override
            public Task<Void> then(Task<JSONObject> task) throws Exception {
                return TaskHelper.defaultParse(task.getResult(), Commands.CHECK_BIND, callback, source);
            }
        });
    }

}
