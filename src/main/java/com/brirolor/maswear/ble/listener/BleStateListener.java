/*
 * Connection callbacks MBleManager gives its listeners, always on the main thread: a connection
 * starts, fails, succeeds or is lost, and notifications on a characteristic were switched on or
 * could not be.
 */
package com.brirolor.maswear.ble.listener;

public interface BleStateListener {
    void onStartConnect();

    void onConnectFail();

    void onConnectSuccess();

    void onDisConnected();

    void onNotifySuccess(String uuid);

    void onNotifyFail(String uuid);
}
