/*
 * Stand-in for the Tencent navigation SDK (not served): riding guidance events.
 */
package com.tencent.map.navi;

public interface TencentRideNaviListener extends BaseNaviListener {
}
