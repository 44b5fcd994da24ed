/*
 * One point of a recorded sport path: where it was and the speed in m/s reported there. A path is
 * a list of segments, each a list of these points, stored as JSON in SportDataBean.
 */
package com.brirolor.database.converter.bean;

import com.brirolor.database.bean.LatLngCoordinate;

public class SportPathLineBean {
    private LatLngCoordinate latLng;
    private float speed;

    public SportPathLineBean(LatLngCoordinate latLng, float speed) {
        this.latLng = latLng;
        this.speed = speed;
    }

    public LatLngCoordinate getLatLng() {
        return latLng;
    }
}
