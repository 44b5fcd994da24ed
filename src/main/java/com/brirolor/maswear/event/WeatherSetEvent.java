/*
 * The watch's answer to a weather push: whether it took the weather.
 */
package com.brirolor.maswear.event;

public class WeatherSetEvent {
    private final boolean success;

    public WeatherSetEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
