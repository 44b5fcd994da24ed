/*
 * Stand-in for the Tencent navigation SDK (not served): what the riding and walking navigation
 * managers share. A route search plans with RoutePlanner and answers on the main thread. Guidance
 * (startNavi) speaks the first segment's prompt, then follows the device's position from the
 * platform LocationManager: coming within CORNER_METRES of the next segment's first point speaks
 * that segment's prompt, and coming within ARRIVED_METRES of the end speaks the arrival prompt,
 * reports arrival and ends guidance. Prompts go to every listener's onVoiceBroadcast and, while
 * the internal voice is on, to the platform text-to-speech.
 */
package com.tencent.map.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseNaviManager<L extends BaseNaviListener> {
    private static final double CORNER_METRES = 30;
    private static final double ARRIVED_METRES = 20;
    private static final long FIX_INTERVAL_MS = 1000;
    private static final int ERROR_SAME_PLACE = 1;
    private static final String ARRIVED_TEXT = "You have arrived at your destination";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<L> listeners = new CopyOnWriteArrayList<>();

    private boolean internalTtsEnabled;
    private TextToSpeech textToSpeech;
    /**
     * Null while the engine is starting, then whether it started.
     */
    private Boolean textToSpeechReady;
    private final List<String> unspoken = new ArrayList<>();

    private RouteData route;
    private boolean navigating;
    private int nextSegment;

    private final LocationListener tracker = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            onFix(fix);
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (L listener : listeners) {
                listener.onGpsStatusChanged(true);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (L listener : listeners) {
                listener.onGpsStatusChanged(false);
            }
        }
    };

    protected BaseNaviManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setInternalTtsEnabled(boolean enabled) {
        internalTtsEnabled = enabled;
        if (!enabled) {
            shutdownTextToSpeech();
        }
    }

    public void addTencentNaviListener(L listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTencentNaviListener(L listener) {
        listeners.remove(listener);
    }

    /**
     * The planned route becomes the one startNavi follows.
     */
    protected void planRoute(NaviPoi start, NaviPoi end, double metresPerMinute, TencentRouteSearchCallback callback) {
        // This stub plans the route on the device from the two coordinates alone, with no road
        // network, whereas the Tencent SDK sends route searches to its online service.
        RouteData planned = RoutePlanner.plan(start, end, metresPerMinute);
        if (planned != null) {
            route = planned;
        }
        mainHandler.post(() -> {
            if (planned == null) {
                callback.onRouteSearchFailure(ERROR_SAME_PLACE, "The start and the end are the same place");
                return;
            }
            ArrayList<RouteData> routes = new ArrayList<>();
            routes.add(planned);
            callback.onRouteSearchSuccess(routes);
        });
    }

    /**
     * mode 0 guides by the device's own position, the only mode there is. Throws
     * IllegalStateException when no route was found yet.
     */
    public void startNavi(int mode) {
        if (route == null) {
            throw new IllegalStateException("no route: search one first");
        }
        if (navigating) {
            return;
        }
        navigating = true;
        nextSegment = 0;
        for (L listener : listeners) {
            listener.onStartNavi();
        }
        for (L listener : listeners) {
            listener.onUpdateCurrentRoute(route);
        }
        announce(route.getSegments().get(nextSegment++).getPrompt());
        startTracking();
    }

    public void stopNavi() {
        if (navigating) {
            endGuidance();
        }
        shutdownTextToSpeech();
    }

    private void startTracking() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }
        boolean tracking = false;
        if (provider != null) {
            try {
                locationManager.requestLocationUpdates(provider, FIX_INTERVAL_MS, 0, tracker, Looper.getMainLooper());
                tracking = true;
            } catch (SecurityException e) {
                // No location permission: guidance stays at the first prompt.
            }
        }
        for (L listener : listeners) {
            listener.onGpsStatusChanged(tracking);
        }
    }

    private void onFix(Location fix) {
        if (!navigating) {
            return;
        }
        LatLng here = new LatLng(fix.getLatitude(), fix.getLongitude());
        ArrayList<RouteData.Segment> segments = route.getSegments();
        if (nextSegment < segments.size()) {
            LatLng segmentStart = route.getRoutePoints().get(segments.get(nextSegment).getStartIndex());
            if (RoutePlanner.distance(here, segmentStart) <= CORNER_METRES) {
                announce(segments.get(nextSegment++).getPrompt());
            }
        }
        LatLng end = route.getRoutePoints().get(route.getRoutePoints().size() - 1);
        if (RoutePlanner.distance(here, end) <= ARRIVED_METRES) {
            announce(ARRIVED_TEXT);
            for (L listener : listeners) {
                listener.onArrivedDestination();
            }
            endGuidance();
        }
    }

    private void endGuidance() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(tracker);
        }
        navigating = false;
        for (L listener : listeners) {
            listener.onStopNavi();
        }
    }

    private void announce(String text) {
        NaviTts tts = new NaviTts(text);
        for (L listener : listeners) {
            listener.onVoiceBroadcast(tts);
        }
        if (internalTtsEnabled) {
            speak(text);
        }
    }

    /**
     * Prompts wait while the engine starts and are dropped if it cannot start.
     */
    private void speak(String text) {
        if (textToSpeech == null) {
            textToSpeechReady = null;
            unspoken.clear();
            TextToSpeech[] engine = new TextToSpeech[1];
            engine[0] = new TextToSpeech(context, status -> mainHandler.post(() -> {
                if (textToSpeech != engine[0]) {
                    return; // shut down before it finished starting
                }
                textToSpeechReady = status == TextToSpeech.SUCCESS;
                if (textToSpeechReady) {
                    for (String waiting : unspoken) {
                        textToSpeech.speak(waiting, TextToSpeech.QUEUE_ADD, null, null);
                    }
                }
                unspoken.clear();
            }));
            textToSpeech = engine[0];
        }
        if (textToSpeechReady == null) {
            unspoken.add(text);
        } else if (textToSpeechReady) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    private void shutdownTextToSpeech() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        unspoken.clear();
    }
}
