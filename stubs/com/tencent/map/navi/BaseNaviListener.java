/*
 * Stand-in for the Tencent navigation SDK (not served): the guidance events shared by riding and
 * walking navigation. This stand-in reports the start and stop, the route being followed, each
 * spoken prompt, arrival, and whether a position provider is on (onGpsStatusChanged); it has no
 * sensors, signal strength, rerouting or live figures, so the other events never come.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

public interface BaseNaviListener {

    void onStartNavi();

    void onStopNavi();

    void onArrivedDestination();

    void onGpsStatusChanged(boolean on);

    void onUpdateNavigationData(NavigationData data);

    void onRecalculateRouteSuccess(ArrayList<RouteData> routes);

    void onUpdateCurrentRoute(RouteData route);

    void onUpdateAttachedLocation(AttachedLocation location);

    void onGpsWeakNotify();

    void onGpsStrongNotify();

    void onGpsRssiChanged(int rssi);

    void onDirectionUpdateBySensor(float direction);

    void onChangeRes(boolean changed);

    /**
     * A prompt to speak; the return value is not used.
     */
    int onVoiceBroadcast(NaviTts tts);
}
