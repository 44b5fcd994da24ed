/*
 * A map point (latitude, longitude in degrees) of a recorded sport path, kept in the database
 * instead of the map SDK's own LatLng.
 */
package com.brirolor.database.bean;

public class LatLngCoordinate {
    public double latitude;
    public double longitude;

    public LatLngCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
