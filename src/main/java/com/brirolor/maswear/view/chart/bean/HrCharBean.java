/*
 * What a heart-rate chart point carries for its marker: the date, the time (day view, mode 0),
 * the average heart rate and the view mode (0 day, 1 week, 2 month, 3 year).
 */
package com.brirolor.maswear.view.chart.bean;

public class HrCharBean {
    private String date;
    private String time;
    private int hrValue;
    private int mode;

    /** A point of a week, month or year: no time of day. */
    public HrCharBean(String date, int hrValue, int mode) {
        this.date = date;
        this.hrValue = hrValue;
        this.mode = mode;
    }

    /** A day point with its time text, e.g. "8:00-8:30". */
    public HrCharBean(String date, String time, int hrValue, int mode) {
        this.date = date;
        this.time = time;
        this.hrValue = hrValue;
        this.mode = mode;
    }

    /** A day point in the given hour; the time reads "08:00-09:00". */
    public HrCharBean(String date, int hour, int hrValue, int mode) {
        this(date, String.format(java.util.Locale.US, "%02d:00-%02d:00", hour, hour + 1), hrValue, mode);
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getHrValue() {
        return hrValue;
    }

    public int getMode() {
        return mode;
    }
}
