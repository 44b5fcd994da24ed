/*
 * Stand-in for BLESSED (com.welie.blessed, not served): why a scan did not start.
 */
package com.welie.blessed;

public enum ScanFailure {
    ALREADY_STARTED
}
