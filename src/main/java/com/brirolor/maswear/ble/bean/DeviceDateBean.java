/*
 * A date as the watch packs it in records: the year counted from 2000, the month (1-12) and the
 * day. BleUtils.getDateBean unpacks it.
 */
package com.brirolor.maswear.ble.bean;

import java.util.Locale;

public class DeviceDateBean {
    private final int year;
    private final int month;
    private final int day;

    public DeviceDateBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Years since 2000, so 2024 is 24.
     */
    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * The date as yyyy-MM-dd, the form the day records are stored under.
     */
    public String getFormatDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year + 2000, month, day);
    }
}
