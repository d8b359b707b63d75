/*
 * Builds the JSON text that carries a function code under the FUNCTION_CODE key, as
 * {"function_code": fCode}.
 */
package com.q1.platform.json;

import com.q1.platform.Q1ProtocolKeys;

import org.json.JSONObject;

/**
 * SDk与用户请求的Json数据
 */
public final class Q1JsonData {
	
	/**
	 * Returns null instead of throwing if building or serialising fails; a null fCode gives "{}",
	 * since org.json's put drops a key whose value is null.
	 */
	public static String InitJson_Join(String fCode) {
		JSONObject obj = null;
		String result = null;
		try {
			obj = InitJson(fCode);
			result = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private static JSONObject InitJson(String fCode) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(Q1ProtocolKeys.FUNCTION_CODE, fCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return obj;
	}
}
