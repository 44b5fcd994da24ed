/*
 * Stand-in for the Tencent navigation SDK (not served): live guidance figures;
 * this stand-in does not report them.
 */
package com.tencent.map.navi.data;

public class NavigationData {
}
