/*
 * Stand-in for the Tencent location SDK (not served): one position fix, with the city and address
 * the platform geocoder found for it (null when it found none or none was asked for).
 */
package com.tencent.map.geolocation;

public class TencentLocation {
    private final String provider;
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final String city;
    private final String address;

    TencentLocation(String provider, double latitude, double longitude, float accuracy, String city, String address) {
        this.provider = provider;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.city = city;
        this.address = address;
    }

    public String getProvider() {
        return provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Metres.
     */
    public float getAccuracy() {
        return accuracy;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
