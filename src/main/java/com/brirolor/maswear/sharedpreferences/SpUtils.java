/*
 * Reads and writes the app's settings in one SharedPreferences file named by
 * Constants.SHARED_PREFERENCES_FILE_NAME. Plain values go through getData/saveData, whose stored
 * type follows the default or the value passed (String, Integer, Boolean, Float or Long). Objects
 * and lists are stored as Gson JSON strings through saveJsonData and read back with getShareData,
 * which returns null when the key holds nothing.
 */
package com.brirolor.maswear.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirolor.maswear.Constants;
import com.brirolor.maswear.MyApp;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SpUtils {

    private static final Gson GSON = new Gson();

    private static SharedPreferences getSp() {
        return MyApp.getApplication().getSharedPreferences(Constants.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or defValue when the key is absent. The type read is the type of
     * defValue, so callers cast the result to the same type they pass in.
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
     * Stores value under key with the matching preference type; any other object is stored as its
     * toString text.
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

    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void saveString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * Stores data as JSON; a later getShareData with the same key and class or type reads it back.
     */
    public static void saveJsonData(String key, Object data) {
        getSp().edit().putString(key, GSON.toJson(data)).apply();
    }

    /**
     * Null when nothing is stored under key.
     */
    public static <T> T getShareData(String key, Class<T> clazz) {
        String json = getSp().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic types such as lists, passed as a TypeToken type. Null when nothing is stored.
     */
    public static <T> T getShareData(String key, Type type) {
        String json = getSp().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static void clearShareData(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * Removes every key of the settings file, as on logout.
     */
    public static void clearAllShareData() {
        getSp().edit().clear().apply();
    }
}
