/*
 * Reads login response fields with JSONObject opt accessors, so a missing field yields 0 or ""
 * instead of throwing; the user id sits under "user".
 */
package com.q1.sdk.internal.http;

import org.json.JSONObject;

public class InnerCallbackParser {
    public static int bind(JSONObject json) {
        return json.optInt("canbind");
    }

    public static int pid(JSONObject json) {
        return json.optInt("pid");
    }

    public static int userId(JSONObject json) {
        return json.optInt("user");
    }

    public static String session(JSONObject json) {
        return json.optString("session");
    }
}
