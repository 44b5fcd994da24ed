/*
 * Stand-in for the Tencent map SDK (not served): what feeds the map its user position. The map
 * calls activate, with a listener for the fixes, when its my-location layer turns on, and
 * deactivate when it turns off or the source is replaced.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
