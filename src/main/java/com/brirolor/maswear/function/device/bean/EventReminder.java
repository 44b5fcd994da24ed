/*
 * One event reminder sent to the watch: whether it is on, its text, time (hour and minutes) and
 * ring type, with the ring type's index in the watch's list. AppConfig keeps the list under
 * event_reminder.
 */
package com.brirolor.maswear.function.device.bean;

public class EventReminder {
    private boolean on;
    private String content;
    private int hour;
    private int minutes;
    private int ringType;
    private int ringTypeIndex;

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getRingType() {
        return ringType;
    }

    public void setRingType(int ringType) {
        this.ringType = ringType;
    }

    public int getRingTypeIndex() {
        return ringTypeIndex;
    }

    public void setRingTypeIndex(int ringTypeIndex) {
        this.ringTypeIndex = ringTypeIndex;
    }
}
