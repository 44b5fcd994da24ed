/*
 * Small helpers of the sport screens: map markers from a bitmap, the length of a drawn path,
 * durations as HH:mm:ss, paces as minutes'seconds'' and number formats with a '.' decimal point
 * whatever the locale.
 */
package com.brirolor.sportmodule.utils;

import android.graphics.Bitmap;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SportUtils {

    /**
     * A marker whose image stands on the point with its bottom centre (a pin).
     */
    public static MarkerOptions getMarkerOptions(LatLng latLng, Bitmap bitmap) {
        return new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * A marker anchored at the given fractions of its image; 0.5, 0.5 centres it on the point.
     */
    public static MarkerOptions getMarkerOptions(LatLng latLng, Bitmap bitmap, float anchorU, float anchorV) {
        return getMarkerOptions(latLng, bitmap).anchor(anchorU, anchorV);
    }

    /**
     * Length in metres of the line through the points, in order.
     */
    public static double getDistance(List<LatLng> pointList) {
        double distance = 0;
        for (int i = 1; i < pointList.size(); i++) {
            distance += AMapUtils.calculateLineDistance(pointList.get(i - 1), pointList.get(i));
        }
        return distance;
    }

    /**
     * Seconds as HH:mm:ss, e.g. 3725 gives 01:02:05.
     */
    public static String formatDuration(long duration) {
        return String.format(Locale.US, "%02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60);
    }

    /**
     * A pace in minutes per km as minutes'seconds'', e.g. 6.5 gives 6'30''. A pace that cannot be
     * worked out (no distance) shows as 0'0''.
     */
    public static String formatMinuteSecond(float minutes) {
        if (Float.isNaN(minutes) || Float.isInfinite(minutes)) {
            return "0'0''";
        }
        int totalSeconds = Math.round(minutes * 60);
        return totalSeconds / 60 + "'" + totalSeconds % 60 + "''";
    }

    public static DecimalFormat getDecimalFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
