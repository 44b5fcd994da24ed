/*
 * A blood-pressure chart point. For the marker: the date, the time (day view, mode 0), the
 * systolic and diastolic values and the view mode (0 day, 1 week, 2 month, 3 year); a point's one
 * pair is both its average (shown for mode 0) and its highest systolic / lowest diastolic (shown
 * for the other modes). The x/label form keeps one slot's highest and lowest readings, each as a
 * systolic/diastolic pair, with its axis label.
 */
package com.brirolor.maswear.view.chart.bean;

public class BpChartBean {
    private int x;
    private String label;
    private String date;
    private String time;
    private int maxSystolic;
    private int maxDiastolic;
    private int minSystolic;
    private int minDiastolic;
    private int avgSystolic;
    private int avgDiastolic;
    private int mode;

    /** One slot at x: the pair with the highest systolic, the pair with the lowest diastolic. */
    public BpChartBean(int x, int maxSystolic, int maxDiastolic, int minSystolic, int minDiastolic, String label) {
        this.x = x;
        this.maxSystolic = maxSystolic;
        this.maxDiastolic = maxDiastolic;
        this.minSystolic = minSystolic;
        this.minDiastolic = minDiastolic;
        this.label = label;
    }

    /** A point of a week, month or year with its systolic and diastolic values. */
    public BpChartBean(String date, int systolic, int diastolic, int mode) {
        this.date = date;
        this.maxSystolic = systolic;
        this.minDiastolic = diastolic;
        this.avgSystolic = systolic;
        this.avgDiastolic = diastolic;
        this.mode = mode;
    }

    /** A day point in the given hour of date; the time reads "08:00-09:00". */
    public BpChartBean(int hour, String date, int systolic, int diastolic, int mode) {
        this(date, systolic, diastolic, mode);
        this.time = String.format(java.util.Locale.US, "%02d:00-%02d:00", hour, hour + 1);
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getMaxSystolic() {
        return maxSystolic;
    }

    public int getMinDiastolic() {
        return minDiastolic;
    }

    public int getAvgSystolic() {
        return avgSystolic;
    }

    public int getAvgDiastolic() {
        return avgDiastolic;
    }

    public int getMode() {
        return mode;
    }
}
