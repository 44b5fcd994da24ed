/*
 * Date and time helpers for the history screens. The shared formats are US-digit
 * SimpleDateFormats. Times are epoch milliseconds in the phone's time zone: the day, week (from
 * Sunday), month and year starts, stepping by days or months, day counts of a month, the gap
 * between two dates in whole days, the weekday as 1 (Monday) to 7 (Sunday), and clock texts in
 * 24-hour or 12-hour form.
 */
package com.brirolor.maswear.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    public static final SimpleDateFormat yyyyMMSmp = new SimpleDateFormat("yyyy-MM", Locale.US);
    public static final SimpleDateFormat yyyySmp = new SimpleDateFormat("yyyy", Locale.US);
    public static final SimpleDateFormat MMddSmp = new SimpleDateFormat("MM/dd", Locale.US);
    public static final SimpleDateFormat HHmmSmp = new SimpleDateFormat("HH:mm", Locale.US);
    public static final SimpleDateFormat HH_mm_ss = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public static final SimpleDateFormat yyyyMMddHHmmSmp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public static String formatLongTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * Parses "yyyy/MM/dd HH:mm"; 0 when the text does not match.
     */
    public static long dateToLong(String date) {
        return dateToLong(date, "yyyy/MM/dd HH:mm");
    }

    /**
     * Parses date with pattern; 0 when the text does not match.
     */
    public static long dateToLong(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Midnight of the given day; month counts from 0.
     */
    public static long getCustomLongTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * date moved by days days (negative for earlier days).
     */
    public static Date getTheDayAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * date moved by months months (negative for earlier months).
     */
    public static Date getTheMonthAfterDate(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * Number of days of a month; month counts from 1.
     */
    public static int getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 for Monday up to 7 for Sunday.
     */
    public static int getWhatDay(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * Clock time of a millisecond time: "HH:mm" in 24-hour form, "hh:mm AM" otherwise.
     */
    public static String legacyTimezoneConverter(long time, boolean isHour24) {
        return legacyTimezoneConverter(time, isHour24, "HH:mm");
    }

    /**
     * Like the two-argument form, with pattern used for the 24-hour form.
     */
    public static String legacyTimezoneConverter(long time, boolean isHour24, String pattern) {
        String format = isHour24 ? pattern : "hh:mm a";
        return new SimpleDateFormat(format, Locale.US).format(new Date(time));
    }

    /**
     * 12-hour text of a 24-hour clock time, e.g. 0:30 gives "12:30 AM" and 13:00 gives "01:00 PM".
     */
    public static String convertTo12(int hour, int minute) {
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%02d:%02d %s", hour12, minute, hour < 12 ? "AM" : "PM");
    }

    /**
     * Start (00:00) of the day holding time.
     */
    public static long long2NoHMS(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setDayStart(calendar);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of the Sunday-first week holding time.
     */
    public static long long2WeekStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setDayStart(calendar);
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        return calendar.getTimeInMillis();
    }

    /**
     * Start of the month holding time.
     */
    public static long getCurMonthTime(long time) {
        return monthStart(time, 0);
    }

    public static long getLastMonthTime(long time) {
        return monthStart(time, -1);
    }

    public static long getNextMonthTime(long time) {
        return monthStart(time, 1);
    }

    /**
     * Start (1 January, 00:00) of the year holding time.
     */
    public static long getCurrentYearTime(long time) {
        return yearStart(time, 0);
    }

    public static long getLastYearTime(long time) {
        return yearStart(time, -1);
    }

    public static long getNextYearTime(long time) {
        return yearStart(time, 1);
    }

    /**
     * Whole calendar days between the two dates, without sign.
     */
    public static int getDiffDays(Date date1, Date date2) {
        long day1 = long2NoHMS(date1.getTime());
        long day2 = long2NoHMS(date2.getTime());
        // Rounding absorbs the hour a daylight-saving change adds or removes.
        return (int) Math.abs(Math.round((day2 - day1) / 86400000.0));
    }

    private static void setDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static long monthStart(long time, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setDayStart(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    private static long yearStart(long time, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setDayStart(calendar);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTimeInMillis();
    }
}
