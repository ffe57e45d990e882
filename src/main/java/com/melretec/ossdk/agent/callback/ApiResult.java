/*
 * Parses a JSON response body into a code, a message and a data object. isSuccess treats only code
 * 1 as success, and the string and int getters read keys from the data object.
 */
package com.melretec.ossdk.agent.callback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResult {
	private int code = 0;
	private String message;
	private JSONObject data;

	public ApiResult(String result) {
		JSONObject jRst = null;
		try {
			jRst = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			// Unparseable text leaves message and data null and sets code to -1, so isSuccess is
			// false.
			code = -1;
		}

		if (jRst != null) {
			// optInt yields 0 when "code" is missing or not numeric, which also counts as failure;
			// for example {"code":1,"data":{"n":2}} gives isSuccess true and getInt("n") 2.
			code = jRst.optInt("code");
			message = jRst.optString("message");
			data = jRst.optJSONObject("data");
		}
	}

	public final boolean isSuccess() {
		return code == 1;
	}

	public final JSONObject getData() {
		return data;
	}

	/**
	 * Missing keys give "" here and 0 in getInt, because the opt* methods return those defaults.
	 */
	public final String getString(String key) {
		return data.optString(key);
	}

	public final int getInt(String key) {
		return data.optInt(key);
	}

	public final String getMessage() {
		return message;
	}

	public final int getCode() {
		return code;
	}
}
