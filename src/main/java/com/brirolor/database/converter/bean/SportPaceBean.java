/*
 * One pace split of a sport session: the duration in seconds when it ended, its pace in minutes
 * per km, the distance reached (whole km for a full split, metres for the last partial one) and
 * whether it is a full kilometre. Stored as JSON in SportDataBean.
 */
package com.brirolor.database.converter.bean;

public class SportPaceBean {
    private long duration;
    private double pace;
    private double distance;
    private boolean isFull;

    public SportPaceBean(long duration, double pace, double distance, boolean isFull) {
        this.duration = duration;
        this.pace = pace;
        this.distance = distance;
        this.isFull = isFull;
    }

    public double getPace() {
        return pace;
    }
}
