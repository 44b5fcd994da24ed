/*
 * The upload of an entered record has ended; success says whether it went through.
 */
package com.brirolor.maswear.event;

public class UpdateEvent {
    private final boolean success;

    public UpdateEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
