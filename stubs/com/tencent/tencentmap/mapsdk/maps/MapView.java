/*
 * Stand-in for the Tencent map SDK (not served): a plain view that draws its TencentMap on a
 * flat background: lines, markers (their asset image, or a dot when the asset is missing) and the
 * user's position, placed by the camera's centre and zoom.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws a flat background with lines, markers and the position dot, each placed by a Web Mercator
 * projection around the camera centre and zoom, whereas the Tencent map SDK renders real map
 * tiles. A line's arrow setting is ignored here, and a marker whose asset is missing is drawn as a
 * red dot instead of the SDK's default marker image.
 */
public class MapView extends View {
    private final TencentMap map = new TencentMap(this);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, Bitmap> assetImages = new HashMap<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xF0, 0xE8));
        for (PolylineOptions line : map.polylines) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float x = screenX(points.get(i));
                float y = screenY(points.get(i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, linePaint);
        }
        for (MarkerOptions marker : map.markers) {
            float x = screenX(marker.getPosition());
            float y = screenY(marker.getPosition());
            Bitmap image = image(marker.getIcon());
            if (image != null) {
                canvas.drawBitmap(image, x - marker.getAnchorU() * image.getWidth(),
                        y - marker.getAnchorV() * image.getHeight(), null);
            } else {
                dotPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(x, y, 12, dotPaint);
            }
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            LatLng here = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            dotPaint.setColor(Color.WHITE);
            canvas.drawCircle(screenX(here), screenY(here), 14, dotPaint);
            dotPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(screenX(here), screenY(here), 10, dotPaint);
        }
    }

    private float screenX(LatLng point) {
        return (float) (getWidth() / 2.0 + (TencentMap.lngToX(point.longitude)
                - TencentMap.lngToX(map.cameraTarget.longitude)) * TencentMap.worldPixels(map.zoom));
    }

    private float screenY(LatLng point) {
        return (float) (getHeight() / 2.0 + (TencentMap.latToY(point.latitude)
                - TencentMap.latToY(map.cameraTarget.latitude)) * TencentMap.worldPixels(map.zoom));
    }

    /**
     * Reads the marker's asset once; null when there is none or it cannot be read.
     */
    private Bitmap image(BitmapDescriptor descriptor) {
        if (descriptor == null || descriptor.getAssetName() == null) {
            return null;
        }
        String name = descriptor.getAssetName();
        if (!assetImages.containsKey(name)) {
            Bitmap bitmap = null;
            try (InputStream in = getContext().getAssets().open(name)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // Missing asset: the marker is drawn as a dot.
            }
            assetImages.put(name, bitmap);
        }
        return assetImages.get(name);
    }
}
