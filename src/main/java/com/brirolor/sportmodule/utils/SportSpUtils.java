/*
 * The sport module's own settings file: the running sport's record id and drawn path (for a
 * restore), the last finished sport and the keep-screen-on choice. Plain values go through
 * getData/saveData, whose type follows the default or the value; objects are stored as Gson JSON
 * through saveJsonData and read back with getShareData, which gives null when nothing is stored.
 * clearAllShareData empties the file, as on logout.
 */
package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirolor.maswear.MyApp;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SportSpUtils {
    private static final String FILE_NAME = "sport_module_sp";
    private static final Gson GSON = new Gson();

    private static SharedPreferences getSp() {
        return MyApp.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or defValue when the key is absent; read as the type of defValue.
     */
    public static Object getData(String key, Object defValue) {
        SharedPreferences sp = getSp();
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else {
            return sp.getString(key, defValue == null ? null : defValue.toString());
        }
    }

    /**
     * Stored with the value's own type; any other object as its text.
     */
    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void saveJsonData(String key, Object data) {
        getSp().edit().putString(key, GSON.toJson(data)).apply();
    }

    /**
     * For generic types such as lists, given as a TypeToken type. Null when nothing is stored.
     */
    public static Object getShareData(String key, Type type) {
        String json = getSp().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static void clearShareData(String key) {
        getSp().edit().remove(key).apply();
    }

    public static void clearAllShareData() {
        getSp().edit().clear().apply();
    }
}
