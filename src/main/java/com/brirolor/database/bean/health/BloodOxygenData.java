/*
 * One blood oxygen reading inside a day's BloodOxygenDataBean: the saturation in percent and the
 * second of the day it was taken. Kept in the bean's list, stored as JSON.
 */
package com.brirolor.database.bean.health;

public class BloodOxygenData {
    private long timeSeconds;
    private int bloodOxygen;

    public BloodOxygenData(long timeSeconds, int bloodOxygen) {
        this.timeSeconds = timeSeconds;
        this.bloodOxygen = bloodOxygen;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }
}
