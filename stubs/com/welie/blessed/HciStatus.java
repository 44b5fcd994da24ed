/*
 * Stand-in for BLESSED (com.welie.blessed, not served): why a connection ended or could not be made.
 */
package com.welie.blessed;

public enum HciStatus {
    SUCCESS,
    CONNECTION_FAILED_ESTABLISHMENT,
    REMOTE_USER_TERMINATED_CONNECTION,
    CONNECTION_TERMINATED_BY_LOCAL_HOST
}
