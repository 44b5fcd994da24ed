/*
 * One day of a period's pain, blood or mood row on the details screen: the day (MM/dd) and its
 * level, 1 to 3, or 0 when none was chosen.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.menstrual.bean;

public class PeriodStatusBean {
    private String date;
    private int value;

    public PeriodStatusBean(String date, int value) {
        this.date = date;
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }
}
