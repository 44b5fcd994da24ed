/*
 * Stand-in for the Tencent navigation SDK (not served): plans routes without road data. A route
 * first runs due north or south to the end's latitude, then due east or west to the end; when
 * either leg would be shorter than MIN_LEG_METRES it is the straight line instead. Lengths are
 * great-circle (haversine) distances, the time follows from the given speed, each leg gets a
 * point about every 50 m and a prompt ("Head north and go straight for 300 m", "Now turn left
 * and continue west for 120 m"), and the whole route carries traffic code 0 (no traffic data).
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Locale;

final class RoutePlanner {
    private static final double EARTH_RADIUS_METRES = 6371000;
    private static final double MIN_LEG_METRES = 20;
    private static final double POINT_SPACING_METRES = 50;
    private static final int MAX_POINTS_PER_LEG = 100;
    /**
     * Start and end closer than this are the same place: there is no route.
     */
    static final double SAME_PLACE_METRES = 5;

    private static final String[] COMPASS = {"north", "north-east", "east", "south-east",
            "south", "south-west", "west", "north-west"};

    private RoutePlanner() {
    }

    /**
     * Null when start and end are the same place.
     */
    static RouteData plan(NaviPoi start, NaviPoi end, double metresPerMinute) {
        LatLng from = new LatLng(start.getLatitude(), start.getLongitude());
        LatLng to = new LatLng(end.getLatitude(), end.getLongitude());
        if (distance(from, to) < SAME_PLACE_METRES) {
            return null;
        }
        LatLng corner = new LatLng(to.latitude, from.longitude);
        ArrayList<LatLng> legEnds = new ArrayList<>();
        legEnds.add(from);
        if (distance(from, corner) >= MIN_LEG_METRES && distance(corner, to) >= MIN_LEG_METRES) {
            legEnds.add(corner);
        }
        legEnds.add(to);

        ArrayList<LatLng> points = new ArrayList<>();
        ArrayList<RouteData.Segment> segments = new ArrayList<>();
        points.add(from);
        double total = 0;
        double previousBearing = 0;
        for (int leg = 0; leg + 1 < legEnds.size(); leg++) {
            LatLng a = legEnds.get(leg);
            LatLng b = legEnds.get(leg + 1);
            double length = distance(a, b);
            double bearing = bearing(a, b);
            String heading = COMPASS[(int) Math.round(bearing / 45) % 8];
            String prompt;
            if (leg == 0) {
                prompt = "Head " + heading + " and go straight for " + formatDistance(length);
            } else {
                prompt = "Now " + turn(previousBearing, bearing) + " and continue " + heading + " for "
                        + formatDistance(length);
            }
            segments.add(new RouteData.Segment(points.size() - 1, (int) Math.round(length), prompt));
            int steps = (int) Math.max(1, Math.min(MAX_POINTS_PER_LEG, Math.ceil(length / POINT_SPACING_METRES)));
            for (int i = 1; i <= steps; i++) {
                double f = (double) i / steps;
                points.add(new LatLng(a.latitude + (b.latitude - a.latitude) * f,
                        a.longitude + (b.longitude - a.longitude) * f));
            }
            total += length;
            previousBearing = bearing;
        }
        ArrayList<Integer> traffic = new ArrayList<>();
        traffic.add(0);
        traffic.add(0);
        traffic.add(points.size() - 1);
        int minutes = (int) Math.max(1, Math.round(total / metresPerMinute));
        return new RouteData(points, segments, traffic, formatDistance(total), minutes);
    }

    /**
     * Great-circle distance in metres.
     */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Initial bearing from a to b in degrees clockwise from north, 0 to 360.
     */
    private static double bearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static String turn(double fromBearing, double toBearing) {
        double change = ((toBearing - fromBearing) % 360 + 540) % 360 - 180;
        if (Math.abs(change) > 150) {
            return "make a U-turn";
        }
        return change > 0 ? "turn right" : "turn left";
    }

    static String formatDistance(double metres) {
        if (metres < 1000) {
            return Math.round(metres) + " m";
        }
        return String.format(Locale.US, "%.1f km", metres / 1000);
    }
}
