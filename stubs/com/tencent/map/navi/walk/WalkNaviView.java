/*
 * Stand-in for the Tencent navigation SDK (not served): the walking navigation view, a plain map
 * with the guidance panel (see NaviViewBase). Add it to a TencentWalkNaviManager as a listener to
 * show the prompts.
 */
package com.tencent.map.navi.walk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.map.navi.NaviViewBase;
import com.tencent.map.navi.TencentWalkNaviListener;

public class WalkNaviView extends NaviViewBase implements TencentWalkNaviListener {

    public WalkNaviView(Context context) {
        super(context, null);
    }

    public WalkNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
