/*
 * Maps the integer codes 2, 1 and 0 to network, local and unknown storage, and valueOf(int)
 * returns UNKNOWN for any other code.
 */
package com.brirolor.maswear.enums;

public enum DataStorageType {
    NETWORK(2),
    LOCAL(1),
    UNKNOWN(0);

    int type;

    DataStorageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static DataStorageType valueOf(int type) {
        if (type == LOCAL.getType()) return LOCAL;
        else if (type == NETWORK.getType()) return NETWORK;
        else return UNKNOWN;
    }
}
