/*
 * Stand-in for the Tencent navigation SDK (not served): what the riding and walking navigation
 * views share: a plain map filling the view and, at the bottom, the guidance panel, shown only
 * while the panel is enabled. As a navigation listener the view puts each spoken prompt on the
 * panel. The lifecycle calls have nothing to start or stop.
 */
package com.tencent.map.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.ui.car.CarNaviInfoPanel;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.ArrayList;

public abstract class NaviViewBase extends FrameLayout implements BaseNaviListener {
    private final MapView mapView;
    private final CarNaviInfoPanel infoPanel;
    private boolean naviPanelEnabled;

    protected NaviViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        infoPanel = new CarNaviInfoPanel(context);
        infoPanel.setVisibility(View.GONE);
        addView(infoPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public TencentMap getMap() {
        return mapView.getMap();
    }

    /**
     * Turning the panel off also hides it.
     */
    public void setNaviPanelEnabled(boolean enabled) {
        naviPanelEnabled = enabled;
        if (!enabled) {
            infoPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the panel if it is enabled, and returns it either way.
     */
    public CarNaviInfoPanel showNaviInfoPanel() {
        if (naviPanelEnabled) {
            infoPanel.setVisibility(View.VISIBLE);
        }
        return infoPanel;
    }

    public void hideNaviInfoPanel() {
        infoPanel.setVisibility(View.GONE);
    }

    /**
     * Clears the guidance shown by the view (the last prompt); the map's own markers and lines
     * stay.
     */
    public void clearAllRouteUI() {
        infoPanel.setPromptText("");
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public int onVoiceBroadcast(NaviTts tts) {
        infoPanel.setPromptText(tts.getText());
        return 0;
    }

    @Override
    public void onStartNavi() {
    }

    @Override
    public void onStopNavi() {
    }

    @Override
    public void onArrivedDestination() {
    }

    @Override
    public void onGpsStatusChanged(boolean on) {
    }

    @Override
    public void onUpdateNavigationData(NavigationData data) {
    }

    @Override
    public void onRecalculateRouteSuccess(ArrayList<RouteData> routes) {
    }

    @Override
    public void onUpdateCurrentRoute(RouteData route) {
    }

    @Override
    public void onUpdateAttachedLocation(AttachedLocation location) {
    }

    @Override
    public void onGpsWeakNotify() {
    }

    @Override
    public void onGpsStrongNotify() {
    }

    @Override
    public void onGpsRssiChanged(int rssi) {
    }

    @Override
    public void onDirectionUpdateBySensor(float direction) {
    }

    @Override
    public void onChangeRes(boolean changed) {
    }
}
