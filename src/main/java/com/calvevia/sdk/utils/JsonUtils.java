/*
 * Reads values from a JSONObject, falling back when the key is absent.
 */
package com.calvevia.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String getString(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.has(key) ? jsonObject.getString(key) : "";
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) throws JSONException {
        // The default applies only when the key is absent; a present value that cannot be read as
        // an int throws JSONException.
        return jsonObject.has(key) ? jsonObject.getInt(key) : defaultValue;
    }
}
