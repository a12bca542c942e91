/*
 * Wraps org.json so a caller can read one key from JSON text without handling exceptions. Each
 * public reader first runs parse, which turns null or malformed text into null, and then falls
 * back to the caller's default. Only the two getString overloads share code: the String form
 * parses and passes its object to the JSONObject form.
 */
package com.selrorel.cigaretteholder.dazzeon.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one key of a JSON object given as text (or as an object). Each reader returns the default
 * when the text is not a JSON object, or the key is missing or of another type.
 */
public class JsonHelper {

	/**
	 * Returns null both for null input and for text that JSONException rejects, so callers cannot
	 * tell the two apart.
	 */
	private static JSONObject parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	public static int getInt(String json, String key, int defaultValue) {
		JSONObject object = parse(json);
		return object == null ? defaultValue : object.optInt(key, defaultValue);
	}

	public static boolean getBoolean(String json, String key, boolean defaultValue) {
		JSONObject object = parse(json);
		return object == null ? defaultValue : object.optBoolean(key, defaultValue);
	}

	public static String getString(String json, String key, String defaultValue) {
		return getString(parse(json), key, defaultValue);
	}

	public static String getString(JSONObject object, String key, String defaultValue) {
		// Testing isNull first makes a missing key and a JSON null both yield the default,
		// whatever optString would make of a null value.
		return object == null || object.isNull(key) ? defaultValue : object.optString(key, defaultValue);
	}

	public static JSONObject getJSONObject(String json, String key, JSONObject defaultValue) {
		JSONObject object = parse(json);
		// optJSONObject gives null when the key is missing or holds something other than an
		// object, so both cases reach the default.
		JSONObject value = object == null ? null : object.optJSONObject(key);
		return value == null ? defaultValue : value;
	}

	public static JSONArray getJSONArray(String json, String key, JSONArray defaultValue) {
		JSONObject object = parse(json);
		JSONArray value = object == null ? null : object.optJSONArray(key);
		return value == null ? defaultValue : value;
	}
}
