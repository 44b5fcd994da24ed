/*
 * The result of one recorded sport, opened with its record id ("selectRecordId") when a sport
 * ends or a history row is tapped. It shows the mode and start time, the drawn path on the map
 * with start and end markers (outdoor modes; indoor running, mode 3, has no map), and the
 * record's figures: distance, duration, calories, average and fastest speed, pace, steps,
 * cadence, stride and climb. Distances follow the app's unit setting. An unknown id closes the
 * screen.
 */
package com.brirolor.sportmodule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.converter.bean.SportPathLineBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.maswear.AppConfig;
import com.brirolor.sportmodule.utils.SportUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SportSummaryActivity extends AppCompatActivity {
    /**
     * Closest zoom used when the path is short or a single point.
     */
    private static final float MAX_ZOOM = 18f;

    private MapView mapView;
    private SportDataBean sportDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(SportConfigure.getInstance().getSkinType() == 0 ? R.style.SportAppTheme_Dark : R.style.SportAppTheme_Light);
        setContentView(R.layout.activity_sport_summary);
        mapView = findViewById(R.id.sport_summary_map_view);
        mapView.onCreate(savedInstanceState);
        findViewById(R.id.sport_summary_back_img).setOnClickListener(v -> finish());

        long recordId = getIntent().getLongExtra("selectRecordId", -1);
        sportDataBean = DataManagerFactory.getInstance().getSportDataManager().query(recordId);
        if (sportDataBean == null) {
            finish();
            return;
        }
        showData();
        if (sportDataBean.getSportMode() == 3) {
            mapView.setVisibility(View.GONE);
        } else {
            drawPath();
        }
    }

    private void showData() {
        int[] titles = {R.string.text_walking, R.string.text_run, R.string.text_cycling, R.string.text_indoor_running};
        int mode = sportDataBean.getSportMode();
        ((TextView) findViewById(R.id.sport_summary_title_tv)).setText(titles[mode >= 0 && mode < 4 ? mode : 0]);
        ((TextView) findViewById(R.id.sport_summary_date_tv)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(new Date(sportDataBean.getStartTime())));
        boolean isMetric = AppConfig.getInstance().isMetric();
        double factor = isMetric ? 1 : 0.621;
        setText(R.id.sport_summary_distance_tv, SportUtils.getDecimalFormat("0.00").format(sportDataBean.getDistance() / 1000 * factor));
        ((TextView) findViewById(R.id.sport_summary_distance_unit_tv)).setText(isMetric ? R.string.text_km : R.string.text_miles);
        setText(R.id.sport_summary_duration_tv, SportUtils.formatDuration(sportDataBean.getDuration()));
        setText(R.id.sport_summary_burned_tv, String.valueOf((int) sportDataBean.getCalorie()));
        setText(R.id.sport_summary_speed_tv, SportUtils.getDecimalFormat("0.00").format(sportDataBean.getSpeed() * factor));
        // The fastest speed is stored as the fixes report it, in m/s.
        setText(R.id.sport_summary_fastest_speed_tv, SportUtils.getDecimalFormat("0.00").format(sportDataBean.getFastestSpeed() * 3.6 * factor));
        setText(R.id.sport_summary_pace_tv, SportUtils.formatMinuteSecond((float) (sportDataBean.getPace() / factor)));
        setText(R.id.sport_summary_step_tv, String.valueOf(sportDataBean.getStep()));
        setText(R.id.sport_summary_cadence_tv, String.valueOf(sportDataBean.getAverageCadence()));
        setText(R.id.sport_summary_stride_tv, String.valueOf(sportDataBean.getAverageStride()));
        setText(R.id.sport_summary_climb_tv, SportUtils.getDecimalFormat("0.0").format(sportDataBean.getClimb()));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * Each stored segment becomes one line; the start marker goes on the first point, the end
     * marker on the last. The camera is centred on the stored bounds, zoomed so they fit once the
     * map has its size.
     */
    private void drawPath() {
        AMap aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        List<List<SportPathLineBean>> segments = sportDataBean.getPathLinePointList();
        if (segments == null) {
            return;
        }
        LatLng first = null;
        LatLng last = null;
        for (List<SportPathLineBean> segment : segments) {
            List<LatLng> points = new ArrayList<>();
            for (SportPathLineBean bean : segment) {
                points.add(new LatLng(bean.getLatLng().latitude, bean.getLatLng().longitude));
            }
            if (points.isEmpty()) {
                continue;
            }
            if (first == null) {
                first = points.get(0);
            }
            last = points.get(points.size() - 1);
            aMap.addPolyline(new PolylineOptions().addAll(points).color(getResources().getColor(R.color.poly_line)).width(15));
        }
        if (first == null) {
            return;
        }
        Bitmap startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_start);
        Bitmap endBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_end);
        aMap.addMarker(SportUtils.getMarkerOptions(first, startBitmap));
        aMap.addMarker(SportUtils.getMarkerOptions(last, endBitmap));
        mapView.post(() -> {
            LatLng centre = new LatLng((sportDataBean.getNortheastLat() + sportDataBean.getSouthwestLat()) / 2,
                    (sportDataBean.getNortheastLng() + sportDataBean.getSouthwestLng()) / 2);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(centre, fitZoom(), 0f, 0f)));
        });
    }

    /**
     * The zoom at which the stored bounds fill at most 80 % of the map's width and height
     * (Web Mercator: the world is 256 × 2^zoom pixels wide).
     */
    private float fitZoom() {
        double spanX = (sportDataBean.getNortheastLng() - sportDataBean.getSouthwestLng()) / 360;
        double spanY = mercatorY(sportDataBean.getSouthwestLat()) - mercatorY(sportDataBean.getNortheastLat());
        double zoom = MAX_ZOOM;
        if (spanX > 0 && mapView.getWidth() > 0) {
            zoom = Math.min(zoom, Math.log(mapView.getWidth() * 0.8 / (256 * spanX)) / Math.log(2));
        }
        if (spanY > 0 && mapView.getHeight() > 0) {
            zoom = Math.min(zoom, Math.log(mapView.getHeight() * 0.8 / (256 * spanY)) / Math.log(2));
        }
        return (float) zoom;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
