/*
 * One heart rate reading inside a day's HeartRateDataBean: the beats per minute and the second of
 * the day it was taken. Kept in the bean's list, stored as JSON.
 */
package com.brirolor.database.bean.health;

public class HeartRateData {
    private long timeSeconds;
    private int heartRate;

    public HeartRateData(long timeSeconds, int heartRate) {
        this.timeSeconds = timeSeconds;
        this.heartRate = heartRate;
    }

    public long getTimeSeconds() {
        return timeSeconds;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
