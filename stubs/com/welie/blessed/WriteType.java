/*
 * Stand-in for BLESSED (com.welie.blessed, not served): how a characteristic is written.
 */
package com.welie.blessed;

public enum WriteType {
    WITH_RESPONSE,
    WITHOUT_RESPONSE
}
