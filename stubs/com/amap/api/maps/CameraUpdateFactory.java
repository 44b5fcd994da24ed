/*
 * Stand-in for the AMap map SDK (com.amap.api:3dmap; served, but its map needs native libraries
 * that cannot load under Robolectric, so this plain version is used instead): makes camera
 * moves.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
