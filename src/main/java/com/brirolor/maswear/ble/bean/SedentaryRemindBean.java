/*
 * The sedentary reminder: on/off, the start and end hour, the sitting time in minutes before a
 * reminder, the weekday repeat mask (RepeatUtils.getRepeat layout) and the lunch-break pause.
 */
package com.brirolor.maswear.ble.bean;

public class SedentaryRemindBean {
    private int powerSwitch;
    private int startHour;
    private int endHour;
    private int time;
    private byte repeat;
    private int dndSwitch;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public byte getRepeat() {
        return repeat;
    }

    public void setRepeat(byte repeat) {
        this.repeat = repeat;
    }

    public int getDndSwitch() {
        return dndSwitch;
    }

    public void setDndSwitch(int dndSwitch) {
        this.dndSwitch = dndSwitch;
    }
}
