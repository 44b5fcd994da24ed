/*
 * Small app-wide helpers: number formats with a '.' decimal point, the seven dates of a week and
 * the dates of a month as yyyy-MM-dd strings, the day count of a month, a content Uri for a file
 * to share, the phone maker code for the keep-alive page, the system-app test and the login
 * expiry rule (a login older than LOGIN_VALID_DAYS days must be renewed).
 */
package com.brirolor.maswear.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.brirolor.maswear.sharedpreferences.SpUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Utils {
    /**
     * How long a login stays valid after it was saved.
     */
    public static final int LOGIN_VALID_DAYS = 30;

    /**
     * US symbols keep the decimal point a '.', as values also go into request parameters.
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * The seven days of the week holding calendar, from the calendar's first day of the week, as
     * yyyy-MM-dd. The calendar passed in is not changed.
     */
    public static List<String> getWeek2Date(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DATE, -offset);
        List<String> weekList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            weekList.add(DateUtil.yyyy_MM_dd.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
        return weekList;
    }

    /**
     * Every day of calendar's month, from the 1st, as yyyy-MM-dd. The calendar passed in is not
     * changed.
     */
    public static List<String> getMonthDate(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int dayNum = getMonthDayNum(day);
        List<String> monthList = new ArrayList<>();
        for (int i = 0; i < dayNum; i++) {
            monthList.add(DateUtil.yyyy_MM_dd.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
        return monthList;
    }

    public static int getMonthDayNum(Calendar calendar) {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A content Uri from the app's file provider, for handing the file to another app; null when
     * the file lies outside the provider's paths.
     */
    public static Uri getUri(Context context, String path) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The phone maker in lower case, e.g. "xiaomi", which picks the keep-alive instructions.
     */
    public static String getSysCode() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * True when the last saved login (key_last_login_time) is more than LOGIN_VALID_DAYS days old.
     */
    public static boolean isLoginExpire() {
        long lastLoginTime = (long) SpUtils.getData("key_last_login_time", 0L);
        return System.currentTimeMillis() - lastLoginTime > LOGIN_VALID_DAYS * 86400000L;
    }
}
