/*
 * What a blood-oxygen chart point carries for its marker: the date, the time (day view, mode 0),
 * the oxygen value and the view mode (0 day, 1 week, 2 month, 3 year).
 */
package com.brirolor.maswear.view.chart.bean;

public class BoCharBean {
    private String date;
    private String time;
    private int boValue;
    private int mode;

    /** An empty point: no date, time or value. */
    public BoCharBean() {
    }

    /** A point of a week, month or year: no time of day. */
    public BoCharBean(String date, int boValue, int mode) {
        this.date = date;
        this.boValue = boValue;
        this.mode = mode;
    }

    /** A day point in the given hour; the time reads "08:00-09:00". */
    public BoCharBean(String date, int hour, int boValue, int mode) {
        this.date = date;
        this.time = String.format(java.util.Locale.US, "%02d:00-%02d:00", hour, hour + 1);
        this.boValue = boValue;
        this.mode = mode;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getBoValue() {
        return boValue;
    }

    public int getMode() {
        return mode;
    }
}
