/*
 * Stand-in for BLESSED (com.welie.blessed, not served): the other end of the air. A device in range
 * of the stand-in central implements this: it advertises a name, address and scan record, takes
 * connections, answers reads and writes of its characteristics, and sends notifications and
 * disconnects through the Link it is given.
 */
package com.welie.blessed;

import java.util.UUID;

public interface RemoteDevice {

    String getAddress();

    String getName();

    /**
     * The raw advertisement, as a scan would receive it.
     */
    byte[] getScanRecord();

    boolean isConnected();

    /**
     * The largest MTU the device accepts.
     */
    int getMaxMtu();

    void onConnect(Link link);

    void onDisconnect();

    boolean hasCharacteristic(UUID service, UUID characteristic);

    /**
     * @return the value, or null when the characteristic cannot be read
     */
    byte[] onRead(UUID service, UUID characteristic);

    /**
     * @return false when the characteristic cannot be written
     */
    boolean onWrite(UUID service, UUID characteristic, byte[] value);

    /**
     * The connection as the device sees it.
     */
    interface Link {
        /**
         * Sends a notification; it reaches the central only while notifications are on.
         */
        void notify(UUID service, UUID characteristic, byte[] value);

        /**
         * The device ends the connection.
         */
        void disconnect();

        int getMtu();
    }
}
