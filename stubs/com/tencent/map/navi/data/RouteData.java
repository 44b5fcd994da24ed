/*
 * Stand-in for the Tencent navigation SDK (not served): a planned route: its points, its
 * segments (each starting at a point index, with the prompt spoken when it is reached), its
 * length and expected time, and the traffic list as flat triples of traffic code, from-index and
 * to-index.
 */
package com.tencent.map.navi.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class RouteData {
    private final ArrayList<LatLng> routePoints;
    private final ArrayList<Segment> segments;
    private final ArrayList<Integer> trafficIndexList;
    private final String distanceInfo;
    private final int time;

    /**
     * time is in whole minutes.
     */
    public RouteData(ArrayList<LatLng> routePoints, ArrayList<Segment> segments, ArrayList<Integer> trafficIndexList,
                     String distanceInfo, int time) {
        this.routePoints = routePoints;
        this.segments = segments;
        this.trafficIndexList = trafficIndexList;
        this.distanceInfo = distanceInfo;
        this.time = time;
    }

    public ArrayList<LatLng> getRoutePoints() {
        return routePoints;
    }

    public ArrayList<Segment> getSegments() {
        return segments;
    }

    public ArrayList<Integer> getTrafficIndexList() {
        return trafficIndexList;
    }

    /**
     * The length for showing, e.g. "350 m" or "1.2 km".
     */
    public String getDistanceInfo() {
        return distanceInfo;
    }

    public int getTime() {
        return time;
    }

    public static class Segment {
        private final int startIndex;
        private final int distance;
        private final String prompt;

        /**
         * distance is in metres.
         */
        public Segment(int startIndex, int distance, String prompt) {
            this.startIndex = startIndex;
            this.distance = distance;
            this.prompt = prompt;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getDistance() {
            return distance;
        }

        public String getPrompt() {
            return prompt;
        }
    }
}
