/*
 * Stand-in for the Tencent map SDK (not served): the map's state. It keeps the markers, lines,
 * camera (centre and zoom) and the user's position, and its MapView draws them; no map tiles are
 * fetched. With the my-location layer on, the map activates its LocationSource and keeps the
 * fixes it is handed.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /**
     * Zoom used when the first position fix centres a map whose camera was never moved.
     */
    private static final float LOCATION_ZOOM = 16f;

    private final MapView host;
    private final UiSettings uiSettings = new UiSettings();

    final List<MarkerOptions> markers = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    LatLng cameraTarget = new LatLng(0, 0);
    float zoom = MIN_ZOOM;
    private boolean cameraMoved;

    private LocationSource locationSource;
    private boolean locationSourceActive;
    boolean myLocationEnabled;
    Location myLocation;
    private boolean locationCompassHidden;
    private boolean trafficEnabled;

    private final LocationSource.OnLocationChangedListener myLocationListener = location -> {
        myLocation = location;
        if (!cameraMoved && location != null) {
            cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
            zoom = LOCATION_ZOOM;
        }
        changed();
    };

    TencentMap(MapView host) {
        this.host = host;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * An active old source is deactivated; the new one is activated at once when the my-location
     * layer is already on.
     */
    public void setLocationSource(LocationSource source) {
        if (locationSourceActive) {
            locationSourceActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        activateSourceIfWanted();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSourceIfWanted();
        } else if (locationSourceActive) {
            locationSourceActive = false;
            locationSource.deactivate();
        }
        changed();
    }

    private void activateSourceIfWanted() {
        if (myLocationEnabled && locationSource != null && !locationSourceActive) {
            locationSourceActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    /**
     * The map draws no compass, so this is only kept.
     */
    public void setLocationCompassHidden(boolean hidden) {
        locationCompassHidden = hidden;
    }

    /**
     * There is no traffic data, so this is only kept.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * Removes every marker and line; the user's position stays.
     */
    public void clearAllOverlays() {
        markers.clear();
        polylines.clear();
        changed();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        changed();
    }

    /**
     * Lines are drawn in order of their z-index, later ones above earlier ones of the same index.
     */
    public void addPolyline(PolylineOptions options) {
        int i = polylines.size();
        while (i > 0 && polylines.get(i - 1).getZIndex() > options.getZIndex()) {
            i--;
        }
        polylines.add(i, options);
        changed();
    }

    /**
     * Centres the box inside the map less the padding and picks the largest zoom at which it fits.
     * Before the map view has a size the box is only centred and the zoom stays.
     */
    public void moveCamera(CameraUpdate update) {
        LatLng sw = update.bounds.southwest;
        LatLng ne = update.bounds.northeast;
        double west = lngToX(sw.longitude);
        double east = lngToX(ne.longitude);
        double north = latToY(ne.latitude);
        double south = latToY(sw.latitude);
        double centreX = (west + east) / 2;
        double centreY = (north + south) / 2;
        int availableWidth = host.getWidth() - update.paddingLeft - update.paddingRight;
        int availableHeight = host.getHeight() - update.paddingTop - update.paddingBottom;
        float newZoom = zoom;
        if (availableWidth > 0 && availableHeight > 0) {
            double pixelsPerWorld = Math.min(availableWidth / Math.max(east - west, 1e-12),
                    availableHeight / Math.max(south - north, 1e-12));
            newZoom = (float) (Math.log(pixelsPerWorld / 256) / Math.log(2));
            newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
            double worldPixels = worldPixels(newZoom);
            // Shifts the camera so the box sits in the middle of the padded area.
            centreX -= (update.paddingLeft - update.paddingRight) / 2.0 / worldPixels;
            centreY -= (update.paddingTop - update.paddingBottom) / 2.0 / worldPixels;
        }
        cameraTarget = new LatLng(yToLat(centreY), xToLng(centreX));
        zoom = newZoom;
        cameraMoved = true;
        changed();
    }

    private void changed() {
        host.postInvalidate();
    }

    // Web Mercator: x and y run from 0 to 1 across the world, y from north to south.

    static double worldPixels(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double lngToX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double latToY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double xToLng(double x) {
        return x * 360 - 180;
    }

    static double yToLat(double y) {
        return 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
    }
}
