/*
 * Stand-in for the AMap location SDK (com.amap.api:location, not served): a position fix, made
 * from a platform Location. The GPS accuracy status is read from the fix: 1 (good) for a GPS fix
 * accurate to GOOD_GPS_METRES, 0 (weak) for a less accurate GPS fix, -1 (unknown) for a fix from
 * another provider or without an accuracy.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private static final float GOOD_GPS_METRES = 20f;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public int getGpsAccuracyStatus() {
        if (!LocationManager.GPS_PROVIDER.equals(getProvider()) || !hasAccuracy()) {
            return -1;
        }
        return getAccuracy() <= GOOD_GPS_METRES ? 1 : 0;
    }
}
