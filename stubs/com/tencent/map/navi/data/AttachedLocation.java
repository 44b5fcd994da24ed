/*
 * Stand-in for the Tencent navigation SDK (not served): the position matched
 * onto the route during guidance; this stand-in does not report one.
 */
package com.tencent.map.navi.data;

public class AttachedLocation {
}
