/*
 * Stand-in for MPAndroidChart (not served): a float x/y pair, used for a marker's offset in pixels.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
