/*
 * One sleep segment inside a SleepDataBean: start and end in minutes of the day (the end may pass
 * midnight), its length in minutes and its mode (1 light, 2 deep, 3 REM, 5 awake, 10000 an extra
 * nap segment). Kept in the bean's list, stored as JSON.
 */
package com.brirolor.database.bean.health;

public class SleepPartData {
    private int startTime;
    private int endTime;
    private int sleepTime;
    private int mode;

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

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
