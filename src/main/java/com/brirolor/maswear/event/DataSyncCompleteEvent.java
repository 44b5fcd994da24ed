/*
 * Posted after every sync with the watch has ended, whatever its result.
 */
package com.brirolor.maswear.event;

public class DataSyncCompleteEvent {
}
