/*
 * Stand-in for BLESSED (com.welie.blessed, not served): the result of a GATT operation, with the
 * values this stand-in reports.
 */
package com.welie.blessed;

public enum GattStatus {
    SUCCESS,
    /**
     * The peripheral has no such characteristic, or it cannot be read or written.
     */
    REQUEST_NOT_SUPPORTED
}
