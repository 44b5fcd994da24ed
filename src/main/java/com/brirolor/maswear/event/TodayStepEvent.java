/*
 * Today's totals: steps, distance in metres and calories in small calories (the home tab divides
 * both by 1000). Posted by NotifyWriteUtils when the watch answers, and built by the home tab from
 * the database's hourly records.
 */
package com.brirolor.maswear.event;

public class TodayStepEvent {
    private final int step;
    private final int distance;
    private final int calorie;

    public TodayStepEvent(int step, int distance, int calorie) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }
}
