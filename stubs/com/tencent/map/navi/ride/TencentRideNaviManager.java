/*
 * Stand-in for the Tencent navigation SDK (not served): riding navigation. Routes are planned as
 * BaseNaviManager describes, timed at 15 km/h by bicycle and 20 km/h by electric bike.
 */
package com.tencent.map.navi.ride;

import android.content.Context;

import com.tencent.map.navi.BaseNaviManager;
import com.tencent.map.navi.TencentRideNaviListener;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.NaviPoi;

public class TencentRideNaviManager extends BaseNaviManager<TencentRideNaviListener> {
    private static final double BICYCLE_METRES_PER_MINUTE = 15000 / 60.0;
    private static final double ELECTRIC_BIKE_METRES_PER_MINUTE = 20000 / 60.0;

    public TencentRideNaviManager(Context context) {
        super(context);
    }

    public void searchRoute(NaviPoi start, NaviPoi end, RideRouteSearchOptions options,
                            TencentRouteSearchCallback callback) {
        planRoute(start, end, options != null && options.getType() == 1 ? ELECTRIC_BIKE_METRES_PER_MINUTE
                : BICYCLE_METRES_PER_MINUTE, callback);
    }
}
