/*
 * Stand-in for the Tencent navigation SDK (not served): the riding navigation view, a plain map
 * with the guidance panel (see NaviViewBase). Add it to a TencentRideNaviManager as a listener to
 * show the prompts.
 */
package com.tencent.map.navi.ride;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.map.navi.NaviViewBase;
import com.tencent.map.navi.TencentRideNaviListener;

public class RideNaviView extends NaviViewBase implements TencentRideNaviListener {

    public RideNaviView(Context context) {
        super(context, null);
    }

    public RideNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
