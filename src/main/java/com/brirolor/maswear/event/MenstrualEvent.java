/*
 * A year of menstrual records came from the server (success true) or the walk back through the
 * years ended (false).
 */
package com.brirolor.maswear.event;

public class MenstrualEvent {
    private final boolean success;

    public MenstrualEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
