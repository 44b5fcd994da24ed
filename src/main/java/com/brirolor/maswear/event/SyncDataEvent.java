/*
 * The end of a data sync: type 1 is the watch's records (posted when a sync with the watch ends),
 * 0 a record entered in the app; success says whether it went through.
 */
package com.brirolor.maswear.event;

public class SyncDataEvent {
    private final int type;
    private final boolean success;

    public SyncDataEvent(int type, boolean success) {
        this.type = type;
        this.success = success;
    }

    public SyncDataEvent(boolean success) {
        this(0, success);
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
