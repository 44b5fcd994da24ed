/*
 * Stand-in for the Tencent navigation SDK (not served): the outcome of a car
 * route calculation, which this stand-in never runs.
 */
package com.tencent.map.navi.data;

public class CalcRouteResult {
}
