/*
 * Reads and writes string values in one private SharedPreferences file named by Constants.SP_NAME;
 * every method opens it through sp, so they all share one store. Each write is committed
 * synchronously before the method returns.
 */
package com.bravara.venue.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaro.baselib.util.Constants;

import java.util.Map;

/**
 * The venue module's user-data store (USER_ID, USERNAME, login), kept in the SharedPreferences
 * file Constants.SP_NAME. A missing key reads as "".
 */
public class PublicUtil {

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getUserData(Context ctx, String key) {
        return sp(ctx).getString(key, "");
    }

    public static void saveUserData(Context ctx, Map<String, String> data) {
        SharedPreferences.Editor editor = sp(ctx).edit();
        for (Map.Entry<String, String> e : data.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        // One commit covers the whole map, so its entries are written together rather than one
        // commit per entry.
        editor.commit();
    }

    public static void saveUserData(Context ctx, String key, String value) {
        sp(ctx).edit().putString(key, value).commit();
    }

    public static void delUserData(Context ctx, String key) {
        sp(ctx).edit().remove(key).commit();
    }

    /** Forgets the stored user. */
    public static void logOff(Context ctx) {
        // clear removes every key in this file, not only the user keys.
        sp(ctx).edit().clear().commit();
    }
}
