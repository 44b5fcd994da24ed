/*
 * Stand-in for the Tencent map SDK (not served): which controls the map shows. The map draws no
 * controls, so the setting is only kept.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
