/*
 * The latest night of sleep saved by SleepUtils: its date (yyyy-MM-dd) and the sleep time in
 * seconds.
 */
package com.brirolor.maswear.ble.bean;

public class SleepLastBean {
    private String date;
    private int sleepTime;

    public SleepLastBean(String date, int sleepTime) {
        this.date = date;
        this.sleepTime = sleepTime;
    }
}
