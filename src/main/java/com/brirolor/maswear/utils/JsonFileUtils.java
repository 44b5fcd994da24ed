/*
 * Reads JSON files shipped in the app's assets. parseJsonToStringList returns the strings of the
 * array stored under key in the top-level object of the asset file; a missing file or key gives
 * an empty list.
 */
package com.brirolor.maswear.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class JsonFileUtils {

    public static List<String> parseJsonToStringList(Context context, String fileName, String key) {
        List<String> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8)) {
            JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
            if (object.has(key)) {
                JsonArray array = object.getAsJsonArray(key);
                for (JsonElement element : array) {
                    list.add(element.getAsString());
                }
            }
        } catch (IOException e) {
            return list;
        }
        return list;
    }
}
