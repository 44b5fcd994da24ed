/*
 * Stand-in for the Tencent location SDK (not served): how often fixes are wanted, whether GPS may
 * be used, and the request level: 0 asks for coordinates only, higher levels also for the city
 * and address.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long interval = 10000;
    private int requestLevel;
    private boolean allowGps = true;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Milliseconds between fixes.
     */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGps) {
        this.allowGps = allowGps;
        return this;
    }

    long getInterval() {
        return interval;
    }

    int getRequestLevel() {
        return requestLevel;
    }

    boolean isAllowGps() {
        return allowGps;
    }
}
