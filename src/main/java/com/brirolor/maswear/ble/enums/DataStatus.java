/*
 * What the data channel is busy with. Screens send settings only while it is IDLE; a sync runs
 * through SYNC_TODAY_DATA and SYNC_HISTORY_DATA, and OTAUtils holds SEND_FILE while it sends a
 * file.
 */
package com.brirolor.maswear.ble.enums;

public enum DataStatus {
    IDLE,
    SYNC_TODAY_DATA,
    SYNC_HISTORY_DATA,
    SEND_FILE
}
