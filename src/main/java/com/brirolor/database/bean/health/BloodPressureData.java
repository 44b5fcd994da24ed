/*
 * One blood pressure reading inside a day's BloodPressureDataBean: systolic (bpH) and diastolic
 * (bpL) in mmHg and the second of the day it was taken. Kept in the bean's list, stored as JSON.
 */
package com.brirolor.database.bean.health;

public class BloodPressureData {
    private long timeSeconds;
    private int bpH;
    private int bpL;

    public BloodPressureData(long timeSeconds, int bpH, int bpL) {
        this.timeSeconds = timeSeconds;
        this.bpH = bpH;
        this.bpL = bpL;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public int getBpH() {
        return bpH;
    }

    public int getBpL() {
        return bpL;
    }
}
