/*
 * Stand-in for the Tencent navigation SDK (not served): walking navigation. Routes are planned as
 * BaseNaviManager describes, timed at 5 km/h.
 */
package com.tencent.map.navi.walk;

import android.content.Context;

import com.tencent.map.navi.BaseNaviManager;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.TencentWalkNaviListener;
import com.tencent.map.navi.data.NaviPoi;

public class TencentWalkNaviManager extends BaseNaviManager<TencentWalkNaviListener> {
    private static final double WALK_METRES_PER_MINUTE = 5000 / 60.0;

    public TencentWalkNaviManager(Context context) {
        super(context);
    }

    public void searchRoute(NaviPoi start, NaviPoi end, TencentRouteSearchCallback callback) {
        planRoute(start, end, WALK_METRES_PER_MINUTE, callback);
    }
}
