/*
 * A clock time chosen in a time picker: hour (0-23) and minutes, plus the AM/PM column index of
 * the 12-hour picker (0 when the picker has none).
 */
package com.brirolor.maswear.utils;

public class TimeSelectBean {
    private int amPm;
    private int hour;
    private int minutes;

    public TimeSelectBean(int amPm, int hour, int minutes) {
        this.amPm = amPm;
        this.hour = hour;
        this.minutes = minutes;
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }
}
