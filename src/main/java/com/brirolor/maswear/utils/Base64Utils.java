/*
 * Converts between strings and Base64 using UTF-8 bytes and the platform's DEFAULT flags, which
 * wrap encoded output across lines.
 */
package com.brirolor.maswear.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {
    public static String encodeToString(String content) {
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static byte[] decodeToBytes(String content) {
        return Base64.decode(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
