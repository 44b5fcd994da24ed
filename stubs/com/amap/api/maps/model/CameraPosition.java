/*
 * Stand-in for the AMap map SDK (com.amap.api:3dmap; served, but its map needs native libraries
 * that cannot load under Robolectric, so this plain version is used instead): where the
 * camera looks: centre, zoom level, tilt and bearing (degrees).
 */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
