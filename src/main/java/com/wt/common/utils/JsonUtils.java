/*
 * Reads one typed value from a JSONObject by key and falls back to the caller's default when the
 * key is absent, holds JSON null, or cannot be converted. The first two cases are logged through
 * LogUtils, and conversion errors are printed.
 */
package com.wt.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static String getValueStringFromJsonObject(JSONObject jsonObject, String strKey, String def) {
		String rtrnStr = def;
		if (!jsonObject.has(strKey)) {
			LogUtils.d("getValueStringFromJsonObject-no strKey=" + strKey);
		} else if (jsonObject.isNull(strKey)) {
			LogUtils.d("getValueStringFromJsonObject-isNull strKey=" + strKey);
		} else {
			try {
				// getString turns any non-null value into text, so a number 5 comes back as "5".
				rtrnStr = jsonObject.getString(strKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rtrnStr;
	}

	public static int getValueIntFromJsonObject(JSONObject jsonObject, String strKey, int def) {
		int rtrnint = def;
		if (!jsonObject.has(strKey)) {
			LogUtils.d("getValueIntFromJsonObject-no strKey=" + strKey);
		} else if (jsonObject.isNull(strKey)) {
			LogUtils.d("getValueIntFromJsonObject-isNull strKey=" + strKey);
		} else {
			try {
				// getInt also accepts numeric strings and truncates fractions, so 12.7 or "12.7"
				// gives 12; other text falls back to def.
				rtrnint = jsonObject.getInt(strKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rtrnint;
	}

	public static boolean getValueBooleanFromJsonObject(JSONObject jsonObject, String strKey, boolean def) {
		boolean rtrnbool = def;
		if (!jsonObject.has(strKey)) {
			LogUtils.d("getValueBooleanFromJsonObject-no strKey=" + strKey);
		} else if (jsonObject.isNull(strKey)) {
			LogUtils.d("getValueBooleanFromJsonObject-isNull strKey=" + strKey);
		} else {
			try {
				// getBoolean also accepts the strings "true" and "false" in any letter case.
				rtrnbool = jsonObject.getBoolean(strKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rtrnbool;
	}

	public static float getValueFloatFromJsonObject(JSONObject jsonObject, String strKey, float def) {
		float rtrndouble = def;
		if (!jsonObject.has(strKey)) {
			LogUtils.d("getValueFloatFromJsonObject-no strKey=" + strKey);
		} else if (jsonObject.isNull(strKey)) {
			LogUtils.d("getValueFloatFromJsonObject-isNull strKey=" + strKey);
		} else {
			try {
				// Read as a double and narrowed to float, so precision beyond float is lost.
				rtrndouble = (float)jsonObject.getDouble(strKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rtrndouble;
	}

}
