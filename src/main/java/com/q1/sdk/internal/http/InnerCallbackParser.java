package com.q1.sdk.internal.http;

import org.json.JSONObject;

public class InnerCallbackParser {
    public static int bind(JSONObject json) {
        return json.optInt("canbind");
    }

    static int pid(JSONObject json) {
        return json.optInt("pid");
    }

    static int userId(JSONObject json) {
        return json.optInt("user");
    }

    static String session(JSONObject json) {
        return json.optString("session");
    }
}
