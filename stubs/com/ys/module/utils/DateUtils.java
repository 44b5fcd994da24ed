/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): DateUtils holds the shared
 * date formats ("yyyy-MM-dd", "yyyy/MM/dd", "MM/dd") and turns day strings and year/month/day into
 * milliseconds, gives an age in whole years from a "yyyy-MM-dd" birthday, and compares calendars
 * by day or by month.
 */
package com.ys.module.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final SimpleDateFormat YYYY_MM_DD_DATA = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat YYYYMMDD_DATA = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    public static final SimpleDateFormat MM_DD_DATA = new SimpleDateFormat("MM/dd", Locale.US);

    /** Local midnight of a "yyyy-MM-dd" day in milliseconds; 0 when the text is not such a day. */
    public static long strTransTimeInMinlls(String date) {
        try {
            return YYYY_MM_DD_DATA.parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            Log.e("DateUtils", "not a yyyy-MM-dd date: " + date);
            return 0;
        }
    }

    /** Local midnight of the day in milliseconds; month counts from 1. */
    public static Long DateTransTimeInMills(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** Whole years from a "yyyy-MM-dd" birthday to today, as text; "0" for a bad or future date. */
    public static String getAge(String birthday) {
        Date birth;
        try {
            birth = YYYY_MM_DD_DATA.parse(birthday);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    /** True when the day of calendar is the same day as, or later than, the day of other. */
    public static boolean isAfterOrSame(Calendar calendar, Calendar other) {
        int year = calendar.get(Calendar.YEAR);
        int otherYear = other.get(Calendar.YEAR);
        if (year != otherYear) {
            return year > otherYear;
        }
        return calendar.get(Calendar.DAY_OF_YEAR) >= other.get(Calendar.DAY_OF_YEAR);
    }

    /** True when the month of calendar is the same month as, or later than, the month of other. */
    public static boolean isAfterOrSameMonth(Calendar calendar, Calendar other) {
        int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        int otherMonth = other.get(Calendar.YEAR) * 12 + other.get(Calendar.MONTH);
        return month >= otherMonth;
    }
}
