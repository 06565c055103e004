/*
 * Reads and writes the private config SharedPreferences file. The map helpers store a map as one
 * JSON string under a key and read it back with Gson. They take their context from UIUtils, so
 * they need MainApplication.onCreate to have run.
 */
package com.ellafen.financialwaiter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class PrefUtils {

    private static final String PREF_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes asynchronously and returns before the value reaches disk, though later
        // reads in this process already see it.
        getSp(context).edit().putString(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 以json保存一个map
     */
    public static void putHashMapData(String key, Map<String, String> map) {
        setString(UIUtils.getContext(), key, new Gson().toJson(map));
    }

    /**
     * 取出保存的map，没有时返回空map
     */
    public static Map<String, String> getHashMapData(String key) {
        String json = getString(UIUtils.getContext(), key, null);
        // A key that was never written gives a new empty map, so callers can read entries without
        // a null check.
        if (json == null) {
            return new HashMap<>();
        }
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }
}
