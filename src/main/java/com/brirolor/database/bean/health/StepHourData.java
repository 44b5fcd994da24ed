/*
 * One hour of steps inside a day's StepDataBean: the hour (0 to 23), calories, distance and steps
 * of that hour. add marks an hour whose steps were already added to the user's lifetime total.
 * Kept in the bean's list, stored as JSON.
 */
package com.brirolor.database.bean.health;

public class StepHourData {
    private int time;
    private int calorie;
    private int distance;
    private int step;
    private boolean add;

    public StepHourData(int time, int calorie, int distance, int step) {
        this.time = time;
        this.calorie = calorie;
        this.distance = distance;
        this.step = step;
    }

    public int getTime() {
        return time;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
