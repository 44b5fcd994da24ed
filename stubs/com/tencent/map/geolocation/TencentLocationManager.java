/*
 * Stand-in for the Tencent location SDK (not served): hands location requests on to the platform
 * LocationManager (GPS when allowed and switched on, otherwise the network provider) and passes
 * each fix on as a TencentLocation. When the request level asks for more than coordinates, the
 * platform Geocoder names the city and address on a worker thread first. Fixes reach the listener
 * on the main thread, and only while it is still registered.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TencentLocationManager {
    /**
     * Returned by requestLocationUpdates when the device has no usable location provider or the
     * app may not use it.
     */
    private static final int ERROR_NO_PROVIDER = 1;

    private static TencentLocationManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService geocodeExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "location-geocoder");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<TencentLocationListener, Forwarder> forwarders = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The key pair is for the Tencent location service, which this stand-in does not use.
     */
    public static synchronized TencentLocationManager getInstance(Context context, Pair<String, String> keyPair) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /**
     * Starts fixes for the listener, replacing its earlier request. minDistance is the distance in
     * metres the device must move between fixes. Returns 0 when started, 1 when no provider can
     * be used.
     */
    public synchronized int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener,
                                                   int minDistance) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return ERROR_NO_PROVIDER;
        }
        String provider = null;
        if (request.isAllowGps() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            return ERROR_NO_PROVIDER;
        }
        removeUpdates(listener);
        Forwarder forwarder = new Forwarder(request, listener);
        try {
            locationManager.requestLocationUpdates(provider, request.getInterval(), minDistance, forwarder,
                    Looper.getMainLooper());
        } catch (SecurityException e) {
            return ERROR_NO_PROVIDER;
        }
        forwarders.put(listener, forwarder);
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        Forwarder forwarder = forwarders.remove(listener);
        if (forwarder != null) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.removeUpdates(forwarder);
            }
        }
    }

    private synchronized boolean isRegistered(Forwarder forwarder) {
        return forwarders.get(forwarder.listener) == forwarder;
    }

    /**
     * Runs on the main thread; the fix is dropped if the listener was removed or re-registered in
     * the meantime.
     */
    private void deliver(Forwarder forwarder, TencentLocation location) {
        if (isRegistered(forwarder)) {
            forwarder.listener.onLocationChanged(location, 0, "OK");
        }
    }

    private class Forwarder implements LocationListener {
        final TencentLocationRequest request;
        final TencentLocationListener listener;

        Forwarder(TencentLocationRequest request, TencentLocationListener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location fix) {
            if (request.getRequestLevel() == 0 || !Geocoder.isPresent()) {
                deliver(this, toTencentLocation(fix, null));
                return;
            }
            geocodeExecutor.execute(() -> {
                Address address = null;
                try {
                    List<Address> found = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        address = found.get(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // No name for this fix: it is passed on with coordinates only.
                }
                TencentLocation location = toTencentLocation(fix, address);
                mainHandler.post(() -> deliver(this, location));
            });
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onStatusUpdate(provider, 1, provider + " on");
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onStatusUpdate(provider, 0, provider + " off");
        }
    }

    private static TencentLocation toTencentLocation(Location fix, Address address) {
        String city = null;
        String line = null;
        if (address != null) {
            city = address.getLocality() != null ? address.getLocality()
                    : address.getSubAdminArea() != null ? address.getSubAdminArea() : address.getAdminArea();
            line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
        return new TencentLocation(fix.getProvider(), fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(),
                city, line);
    }
}
