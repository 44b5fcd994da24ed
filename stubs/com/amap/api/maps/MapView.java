/*
 * Stand-in for the AMap map SDK (com.amap.api:3dmap; served, but its map needs native libraries
 * that cannot load under Robolectric, so this plain version is used instead): a plain view
 * that draws its AMap on a flat background: lines, then markers (their image, or a dot), placed
 * by the camera's centre and zoom in Web Mercator (tilt and bearing are not drawn). The lifecycle
 * calls have nothing to start or stop.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xF0, 0xE8));
        CameraPosition camera = map.getCameraPosition();
        double worldPixels = 256 * Math.pow(2, camera.zoom);
        double centreX = x(camera.target.longitude);
        double centreY = y(camera.target.latitude);
        for (Polyline polyline : map.polylines) {
            PolylineOptions line = polyline.getOptions();
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float px = (float) (getWidth() / 2.0 + (x(points.get(i).longitude) - centreX) * worldPixels);
                float py = (float) (getHeight() / 2.0 + (y(points.get(i).latitude) - centreY) * worldPixels);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, linePaint);
        }
        for (Marker marker : map.markers) {
            MarkerOptions options = marker.getOptions();
            if (options.getPosition() == null) {
                continue;
            }
            float px = (float) (getWidth() / 2.0 + (x(options.getPosition().longitude) - centreX) * worldPixels);
            float py = (float) (getHeight() / 2.0 + (y(options.getPosition().latitude) - centreY) * worldPixels);
            Bitmap image = options.getIcon() == null ? null : options.getIcon().getBitmap();
            if (image != null) {
                canvas.drawBitmap(image, px - options.getAnchorU() * image.getWidth(),
                        py - options.getAnchorV() * image.getHeight(), null);
            } else {
                dotPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(px, py, 12, dotPaint);
            }
        }
    }

    // Web Mercator: x and y run from 0 to 1 across the world, y from north to south.

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
