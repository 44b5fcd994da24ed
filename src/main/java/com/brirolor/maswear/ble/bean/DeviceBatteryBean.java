/*
 * The watch's battery level in percent, as read from the battery characteristic; AppConfig holds
 * the latest one.
 */
package com.brirolor.maswear.ble.bean;

public class DeviceBatteryBean {
    private int battery;

    public DeviceBatteryBean(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }
}
