/*
 * Stand-in for the AMap map SDK (com.amap.api:3dmap; served, but its map needs native libraries
 * that cannot load under Robolectric, so this plain version is used instead): the map's
 * state: markers, lines and the camera, which its MapView draws; no map tiles are fetched. Every
 * camera move is reported to the camera listener as a change that has already finished.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView host;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 3f, 0f, 0f);
    private OnCameraChangeListener onCameraChangeListener;

    AMap(MapView host) {
        this.host = host;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, () -> {
            markers.remove(marker[0]);
            host.postInvalidate();
        });
        markers.add(marker[0]);
        host.postInvalidate();
        return marker[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] polyline = new Polyline[1];
        polyline[0] = new Polyline(options, () -> {
            polylines.remove(polyline[0]);
            host.postInvalidate();
        });
        polylines.add(polyline[0]);
        host.postInvalidate();
        return polyline[0];
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        host.postInvalidate();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
