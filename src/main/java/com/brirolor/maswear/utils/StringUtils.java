/*
 * Text helpers: locale-independent String.format, the yyyy-MM-dd date format, a sentence with one
 * coloured part, the reversible encoding of profile fields sent to the server (Base64 of the UTF-8
 * bytes, which the server decodes), a random nonce, the name of a sleep stage, an emptiness test
 * and the 32-character MD5 of a password.
 */
package com.brirolor.maswear.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;

import com.brirolor.maswear.MyApp;
import com.brirolor.maswear.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * String.format with US digits, so the result can be parsed back or sent to the server.
     */
    public static String formatStr(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * text + colorText + endText, with colorText drawn in color (a "#RRGGBB" string) and
     * underlined when underline is set.
     */
    public static SpannableString changeTextColor(String text, String colorText, String color, String endText, boolean underline) {
        SpannableString spannable = new SpannableString(text + colorText + endText);
        int start = text.length();
        int end = start + colorText.length();
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Base64 (no line breaks) of the UTF-8 bytes; null is sent as the empty string.
     */
    public static String encodeInfo(String info) {
        if (info == null) {
            return "";
        }
        return Base64.encodeToString(info.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * A new 16-digit random number for a request nonce.
     */
    public static String getRandomNum() {
        StringBuilder sb = new StringBuilder();
        sb.append(RANDOM.nextInt(9) + 1);
        for (int i = 1; i < 16; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Name of a sleep stage code: 0 not asleep, 1 light, 2 deep, 3 REM, 4 nap, 5 awake.
     */
    public static String getSleepTypeStr(int mode) {
        int resId;
        switch (mode) {
            case 1:
                resId = R.string.sleep_type_light;
                break;
            case 2:
                resId = R.string.sleep_type_deep;
                break;
            case 3:
                resId = R.string.sleep_type_rem;
                break;
            case 4:
                resId = R.string.sleep_type_nap;
                break;
            case 5:
                resId = R.string.sleep_type_awake;
                break;
            default:
                resId = R.string.sleep_type_none;
                break;
        }
        return MyApp.getApplication().getString(resId);
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5Encode32(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
