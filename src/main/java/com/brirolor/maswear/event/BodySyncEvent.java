/*
 * A year of body records came from the server (success true) or the walk back through the years
 * ended (false); type 0 is weight, 1 girth.
 */
package com.brirolor.maswear.event;

public class BodySyncEvent {
    private final boolean success;
    private final int type;

    public BodySyncEvent(boolean success, int type) {
        this.success = success;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
