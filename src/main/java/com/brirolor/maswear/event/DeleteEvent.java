/*
 * Posted by the history screen's delete button: delete is the mode being left (false turns the
 * delete marks on, true turns them off).
 */
package com.brirolor.maswear.event;

public class DeleteEvent {
    private final boolean delete;

    public DeleteEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
