/*
 * Stand-in for the Tencent navigation SDK (not served): the answer to a route search, on the main
 * thread. Riding and walking searches answer with onRouteSearchSuccess or onRouteSearchFailure;
 * the calc-route methods belong to car routes, which this stand-in does not plan.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.CalcRouteResult;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

public interface TencentRouteSearchCallback {

    void onCalcRouteSuccess(CalcRouteResult result);

    void onCalcRouteFailure(CalcRouteResult result);

    void onRouteSearchSuccess(ArrayList<RouteData> routes);

    void onRouteSearchFailure(int errorCode, String message);
}
