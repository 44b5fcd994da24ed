/*
 * Names the phone's maker (Build.MANUFACTURER, e.g. "Xiaomi"), which decides whether an update is
 * fetched from the phone's own app store.
 */
package com.brirolor.maswear.utils;

import android.os.Build;

public class MobileInfoUtils {

    public static String getMobileType() {
        return Build.MANUFACTURER;
    }
}
