/*
 * Facts about the phone: its language as "language-COUNTRY" (e.g. "en-US", "zh-CN"; only the
 * language when no country is set), sent to the server and used to pick page languages, and its
 * brand.
 */
package com.brirolor.maswear.utils;

import android.os.Build;

import java.util.Locale;

public class PhoneDeviceUtil {

    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        if (locale.getCountry().isEmpty()) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
