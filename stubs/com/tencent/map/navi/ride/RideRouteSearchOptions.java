/*
 * Stand-in for the Tencent navigation SDK (not served): riding route options: type 0 for a
 * bicycle, 1 for an electric bike.
 */
package com.tencent.map.navi.ride;

public class RideRouteSearchOptions {
    private int type;

    public RideRouteSearchOptions type(int type) {
        this.type = type;
        return this;
    }

    int getType() {
        return type;
    }
}
