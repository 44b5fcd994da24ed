/*
 * Stand-in for the Tencent navigation SDK (not served): walking guidance events.
 */
package com.tencent.map.navi;

public interface TencentWalkNaviListener extends BaseNaviListener {
}
