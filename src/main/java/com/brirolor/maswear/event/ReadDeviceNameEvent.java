/*
 * The device name read from the watch's Device Name characteristic.
 */
package com.brirolor.maswear.event;

public class ReadDeviceNameEvent {
    private final String deviceName;

    public ReadDeviceNameEvent(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
