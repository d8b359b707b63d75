package com.q1.sdk.internal.http;

import android.text.TextUtils;

import com.q1.platform.callback.Q1UserInfo;
import com.q1.sdk.internal.CallbackMgr;
import com.q1.sdk.internal.MetaParser;
import com.q1.sdk.internal.PrefsUtil;
import com.q1.sdk.internal.SHA1;
import com.q1.sdk.internal.Utils;
import com.q1.sdk.internal.bolts.CancellationTokenSource;
import com.q1.sdk.internal.bolts.Continuation;
import com.q1.sdk.internal.bolts.Task;
import com.q1.sdk.ui.Q1ViewManagerEx;

import java.util.HashMap;

import org.json.JSONObject;

public final class AuthHelper {

    private static V2ResponseParser parser = V2ResponseParser.getInstance();

    public static void login(final String username, final String pwd, final InnerCallback callback,
            CancellationTokenSource source) {
        final long start = System.currentTimeMillis();
        TaskHelper.startWith(source).continueWith(new Continuation<Void, JSONObject>() {
            @Override
            public JSONObject then(Task<Void> task) throws Exception {
                return login(username, pwd);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<JSONObject, Void>() {
            @Override
            public Void then(Task<JSONObject> task) throws Exception {
                parse(task.getResult(), username, pwd, callback, start);
                Q1ViewManagerEx.dismissLoading();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, source.getToken());

    }

    private static JSONObject login(String username, String pwd) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String appId = MetaParser.appId();
        String appKey = MetaParser.appKey();
        String uuid = Utils.uuid();
        String time = Utils.getNowTimeStamp();
        p.put("gameid", appId);
        p.put("uuid", uuid);
        p.put("time", time);

        String md5;
        if (!TextUtils.isEmpty(username)) {
            p.put("username", username);
            String encoded = SHA1.encode(pwd);
            p.put("password", encoded);
            md5 = Utils.getMD5(appId + uuid + username + encoded + time + appKey);
        } else {
            p.put("username", "");
            p.put("password", "");
            md5 = Utils.getMD5(appId + uuid + time + appKey);
        }

        p.put("userbind", "0");
        p.put("appkey", appKey);
        p.put("sign", md5);

        return HttpExecutor.get(Commands.LOGIN, p);
    }

    private static void parse(JSONObject json, String username, String pwd, InnerCallback callback,
            long start) {
        if (callback != null) {
            int code = json.optInt("code");
            int msgId = parser.descId(Commands.LOGIN, code);
            if (!parser.success(code)) {
                Utils.showTips(msgId);
                callback.onError(code, msgId);
                CallbackMgr.getInstance().dispatchLoginError(code, msgId);
            } else {
                int pid = InnerCallbackParser.pid(json);
                int userId = InnerCallbackParser.userId(json);
                String session = InnerCallbackParser.session(json);

                doSave(username, pwd, session, userId);

                callback.onResponse(json);
                CallbackMgr.getInstance().dispatchLogin(
                        Q1UserInfo.create(session, userId, pid, System.currentTimeMillis() - start));
            }
        }
    }

    private static void doSave(final String username, final String pwd, final String session,
            final int userId) {

        if (!TextUtils.isEmpty(username))
            PrefsUtil.getInstance().saveUserInfo(username, pwd);

        if (!TextUtils.isEmpty(session)) {
            PrefsUtil.getInstance().saveSession(session, userId);
        }
    }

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
                return TaskHelper
                        .defaultParse(task.getResult(), Commands.REGISTER, callback, source);
            }
        });
    }

    private static JSONObject userRegister(String account, String pwd, int bind) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String appId = MetaParser.appId();
        String appKey = MetaParser.appKey();
        String uuid = Utils.uuid();
        String time = Utils.getNowTimeStamp();
        String pw = SHA1.base64encode(pwd.getBytes());

        p.put("gameid", appId);
        p.put("uuid", uuid);
        p.put("time", time);
        p.put("username", account);
        p.put("password", pw);
        p.put("userbind", bind + "");
        p.put("recommendUserId", MetaParser.recommender());

        p.put("puid", MetaParser.puid());
        p.put("radid", MetaParser.radid());
        p.put("rsid", MetaParser.rsid());
        p.put("PID", MetaParser.pid());

        String md5 = Utils.getMD5(
                appId + uuid + account + pw + time + appKey);
        p.put("sign", md5);

        return HttpExecutor.get(Commands.REGISTER, p);
    }

    private static JSONObject phoneRegister(String phone) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String appId = MetaParser.appId();
        String appKey = MetaParser.appKey();
        String uuid = Utils.uuid();
        String time = Utils.getNowTimeStamp();

        p.put("gameid", appId);
        p.put("uuid", uuid);
        p.put("time", time);
        p.put("phoneNumber", phone);

        String md5 = Utils.getMD5(appId + uuid + phone + time + appKey);
        p.put("sign", md5);

        return HttpExecutor.get(Commands.PHONE_REGISTER, p);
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

    private static JSONObject phoneCheck(String phone, String code, int bind) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String AppID = MetaParser.appId();
        String AppKey = MetaParser.appKey();
        String UUID = Utils.uuid();
        String timeStamp = Utils.getNowTimeStamp();

        p.put("gameid", AppID);
        p.put("uuid", UUID);
        p.put("time", timeStamp);
        p.put("phoneNumber", phone);
        p.put("verifyCode", code);
        p.put("userbind", bind);
        p.put("PID", MetaParser.pid());
        p.put("recommendUserId", MetaParser.recommender());

        p.put("puid", MetaParser.puid());
        p.put("radid", MetaParser.radid());
        p.put("rsid", MetaParser.rsid());

        String MD5 = Utils.getMD5(
                AppID + UUID + phone + code + timeStamp + AppKey);
        p.put("sign", MD5);

        return HttpExecutor.get(Commands.PHONE_REGISTER_CHECK, p);
    }

    private static JSONObject forgetPwd(String phone) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String appId = MetaParser.appId();
        String appKey = MetaParser.appKey();
        String uuid = Utils.uuid();
        String time = Utils.getNowTimeStamp();

        p.put("gameid", appId);
        p.put("uuid", uuid);
        p.put("time", time);
        p.put("phoneNumber", phone);

        String MD5 = Utils.getMD5(appId + uuid + phone + time + appKey);
        p.put("sign", MD5);

        return HttpExecutor.get(Commands.FORGET_PWD, p);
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

    private static JSONObject forgetPwdCheck(String phone, String code) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String AppID = MetaParser.appId();
        String AppKey = MetaParser.appKey();
        String UUID = Utils.uuid();
        String timeStamp = Utils.getNowTimeStamp();

        p.put("gameid", AppID);
        p.put("uuid", UUID);
        p.put("time", timeStamp);
        p.put("phoneNumber", phone);
        p.put("verifyCode", code);

        String MD5 = Utils.getMD5(
                AppID + UUID + phone + code + timeStamp + AppKey);
        p.put("sign", MD5);

        return HttpExecutor.get(Commands.FORGET_PWD_CHECK, p);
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

    private static JSONObject accountRegister(String username, String password, int bind) {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String AppID = MetaParser.appId();
        String AppKey = MetaParser.appKey();
        String UUID = Utils.uuid();
        String timeStamp = Utils.getNowTimeStamp();

        String pw = SHA1.base64encode(password.getBytes());

        p.put("gameid", AppID);
        p.put("uuid", UUID);
        p.put("time", timeStamp);
        p.put("username", username);
        p.put("password", pw);
        p.put("userbind", bind);
        p.put("recommendUserId", MetaParser.recommender());

        p.put("puid", MetaParser.puid());
        p.put("radid", MetaParser.radid());
        p.put("rsid", MetaParser.rsid());
        p.put("PID", MetaParser.pid());

        String MD5 = Utils.getMD5(
                AppID + UUID + username + pw + timeStamp + AppKey);
        p.put("sign", MD5);

        return HttpExecutor.get(Commands.REGISTER, p);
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

    private static JSONObject checkBind() {
        HashMap<String, Object> p = new HashMap<String, Object>();

        String AppID = MetaParser.appId();
        String AppKey = MetaParser.appKey();
        String UUID = Utils.uuid();
        String timeStamp = Utils.getNowTimeStamp();

        p.put("gameid", AppID);
        p.put("uuid", UUID);
        p.put("time", timeStamp);

        String MD5 = Utils.getMD5(
                AppID + UUID + timeStamp + AppKey);
        p.put("sign", MD5);

        return HttpExecutor.get(Commands.CHECK_BIND, p);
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
