/*
 * Stand-in for the AMap map SDK (com.amap.api:3dmap; served, but its map needs native libraries
 * that cannot load under Robolectric, so this plain version is used instead): which
 * controls the map shows. The map draws no controls, so the settings are only kept.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled;
    private boolean compassEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
