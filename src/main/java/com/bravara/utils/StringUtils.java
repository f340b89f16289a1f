package com.bravara.utils;

import org.json.JSONObject;

/**
 * JSON helpers of the campus screens (not commons-lang's StringUtils).
 */
public class StringUtils {

    /** The value of key as text, or "" when the object lacks it or holds null. */
    public static String avoidJsonNotContainArg(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key);
    }
}
