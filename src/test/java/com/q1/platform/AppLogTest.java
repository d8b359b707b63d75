package com.q1.platform;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.q1.platform.view.ViewRequest;
import com.q1.sdk.core.UserInfoStore;

import org.json.JSONObject;
import org.junit.Test;

public class AppLogTest extends GameTestBase {

    private List<JSONObject> logs(String path, int count) throws Exception {
        // The trailing space makes the prefix match this path only, not a longer path that begins
        // with it; the count is a minimum, so more entries may be returned.
        waitUntil(() -> server.logs().stream().filter(l -> l.startsWith(path + " ")).count() >= count);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (String log : server.logs()) {
            if (log.startsWith(path + " ")) {
                found.add(new JSONObject(log.substring(path.length() + 1)));
            }
        }
        return found;
    }

    private static List<String> values(List<JSONObject> logs, String... keys) {
        List<String> values = new ArrayList<String>();
        for (JSONObject log : logs) {
            StringBuilder line = new StringBuilder();
            for (String key : keys) {
                // A space is added only once the line is non-empty, so a missing leading field
                // leaves no gap: keys A and B with A absent and B equal to x give x.
                line.append(line.length() > 0 ? " " : "").append(log.optString(key));
            }
            values.add(line.toString());
        }
        return values;
    }

    @Test
    public void initAndActivityPauseResumePostStartLogs() throws Exception {
        assertEquals(List.of("onCreate"), values(logs("AddAppStartLog", 1), "action"));

        gameController.resume(); // a resume without a pause
        gameController.pause();
        // Waiting for the onPause log before resuming keeps the server's order onCreate, onPause,
        // onResume.
        logs("AddAppStartLog", 2);
        gameController.resume();

        assertEquals(List.of("onCreate", "onPause", "onResume"), values(logs("AddAppStartLog", 3), "action"));
        // The wait and recount show that no fourth start log turns up late.
        Thread.sleep(300);
        assertEquals(3, logs("AddAppStartLog", 3).size());
    }

    @Test
    public void roleInfoPostsLoginAndUserLevelLogs() throws Exception {
        // The saved user id 42 is what each log carries in its User field.
        UserInfoStore.getInstance().saveLoginSession("session", 42);
        Q1PlatformSDK.getInstance().Q1SDKLoginInfo("3", "Hero", "12");
        // Each wait lets the first post of that log type land before the next call, so the server
        // keeps the call order.
        logs("AddAppLoginLog", 1);
        Q1PlatformSDK.getInstance().roleCreate(4, "Mage", 1);
        Q1PlatformSDK.getInstance().Q1SDKUpLevelInfo("3", "Hero", "13");
        logs("AddAppUserLevelLog", 1);
        Q1PlatformSDK.getInstance().roleLogin(4, "Mage", 2);

        assertEquals(List.of("3 Hero 12 42", "4 Mage 1 42"),
                values(logs("AddAppLoginLog", 2), "ServerID", "ActorName", "ActorLevel", "User"));
        assertEquals(List.of("3 Hero 13 42", "4 Mage 2 42"),
                values(logs("AddAppUserLevelLog", 2), "ServerID", "ActorName", "ActorLevel", "User"));
    }

    @Test
    public void logsCarrySettingsAndSign() throws Exception {
        UserInfoStore.getInstance().saveLoginSession("session", 42);
        Q1PlatformSDK.getInstance().Q1SDKLoginInfo("3", "Hero", "12");
        Q1PlatformSDK.getInstance().Q1SDKUpLevelInfo("3", "Hero", "13");
        String uuid = ViewRequest.getDeviceId();
        String key = "DEBUG_SIGN_KEY_PLACEHOLDER";

        JSONObject start = logs("AddAppStartLog", 1).get(0);
        assertEquals("1001 7 " + uuid + " radid-1 rsid-1", values(List.of(start), "APPID", "PID", "UUID", "RADID", "RSID").get(0));
        assertEquals(sign(start, key, "PID", "APPID", "OS", "MOD", "VER", "MAC", "UUID", "RADID", "RSID", "StartTime"),
                start.getString("Sign"));

        JSONObject login = logs("AddAppLoginLog", 1).get(0);
        assertEquals("1001 7 " + uuid + " radid-1 rsid-1", values(List.of(login), "APPID", "PID", "UUID", "RADID", "RSID").get(0));
        assertEquals(sign(login, key, "APPID", "MAC", "UUID", "RADID", "RSID", "LoginTime", "ServerID"),
                login.getString("Sign"));

        JSONObject level = logs("AddAppUserLevelLog", 1).get(0);
        assertEquals("1001 7", values(List.of(level), "APPID", "PID").get(0));
        assertEquals(sign(level, key, "APPID", "ServerID", "User", "ActorName", "ActorLevel"), level.getString("Sign"));
    }

    /**
     * Rebuilds a sign: each field's value followed by an underscore, then the key, through MD5,
     * e.g. fields with values 1 and 2 and key K hash 1_2_K.
     */
    private static String sign(JSONObject log, String key, String... fields) {
        StringBuilder plain = new StringBuilder();
        for (String field : fields) {
            plain.append(log.optString(field)).append('_');
        }
        return ViewRequest.md5(plain.append(key).toString());
    }
}
