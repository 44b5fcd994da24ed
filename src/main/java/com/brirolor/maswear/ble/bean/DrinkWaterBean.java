/*
 * The drink-water reminder: on/off, the lunch-break pause, the interval in minutes, the start and
 * end hour and the weekday repeat mask.
 */
package com.brirolor.maswear.ble.bean;

/**
 * The empty constructor leaves every field at 0. The six-argument one takes its values in field
 * order: switch, lunch break, interval, start, end, repeat. All six are ints, so a call with two
 * of them swapped still compiles but stores the wrong values.
 */
public class DrinkWaterBean {
    private int switchCtr;
    private int lunchBreak;
    private int time;
    /**
     * startTime and endTime hold whole hours here, so 9 means 09:00. DNDRaiseBean uses the same
     * names for minutes since midnight, where 09:00 is 540, so values cannot be copied between the
     * two beans unchanged.
     */
    private int startTime;
    private int endTime;
    private int repeat;

    public DrinkWaterBean() {
    }

    public DrinkWaterBean(int switchCtr, int lunchBreak, int time, int startTime, int endTime, int repeat) {
        this.switchCtr = switchCtr;
        this.lunchBreak = lunchBreak;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeat = repeat;
    }

    public int getSwitchCtr() {
        return switchCtr;
    }

    public void setSwitchCtr(int switchCtr) {
        this.switchCtr = switchCtr;
    }

    public int getLunchBreak() {
        return lunchBreak;
    }

    public void setLunchBreak(int lunchBreak) {
        this.lunchBreak = lunchBreak;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
