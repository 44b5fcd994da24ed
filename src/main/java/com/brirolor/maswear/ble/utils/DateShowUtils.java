/*
 * Formats an hour and minute for the settings screens, as 24-hour "HH:mm" or as 12-hour
 * "hh:mm AM/PM".
 */
package com.brirolor.maswear.ble.utils;

import java.util.Locale;

public class DateShowUtils {

    public static String show24Time(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * @param pm 1 shows PM, anything else AM; the hour is shown on the 12-hour dial, so 0 and 12
     *           show as 12.
     */
    public static String show12Time(int hour, int minute, int pm) {
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%02d:%02d %s", hour12, minute, pm == 1 ? "PM" : "AM");
    }
}
