/*
 * JSON helpers of the database module, on one shared Gson: toJson writes any object (the list
 * converters and log lines use it), fromJson reads a stored list back by its generic type.
 */
package com.brirolor.database.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
