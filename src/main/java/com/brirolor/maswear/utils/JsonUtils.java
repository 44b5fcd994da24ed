/*
 * Turns any object into its Gson JSON text, for logs and for request bodies.
 */
package com.brirolor.maswear.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
