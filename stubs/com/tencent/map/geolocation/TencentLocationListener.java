/*
 * Stand-in for the Tencent location SDK (not served): receives fixes (error 0 with a location) and
 * status news. This stand-in calls onLocationChanged and, when a location provider is switched on
 * or off, onStatusUpdate.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    /**
     * name is the provider, status 1 for on and 0 for off.
     */
    void onStatusUpdate(String name, int status, String desc);

    void onGnssInfoChanged(Object gnssInfo);

    void onNmeaMsgChanged(String nmea);
}
