/*
 * A switch with a daily time window, used for do-not-disturb and for raise-to-wake. Times are
 * minutes since midnight, so 1350 is 22:30.
 */
package com.brirolor.maswear.ble.bean;

public class DNDRaiseBean {
    private int powerSwitch;
    private int startTime;
    private int endTime;

    public DNDRaiseBean() {
    }

    public DNDRaiseBean(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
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
}
