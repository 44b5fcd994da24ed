/*
 * Stand-in for MPAndroidChart (not served): a bar's point. Built from an array of values it is a
 * stacked bar whose height (getY) is the sum of the parts, drawn bottom-up in array order.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
        yVals = null;
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        yVals = vals == null ? null : vals.clone();
    }

    /** The stack parts, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        if (vals != null) {
            for (float v : vals) {
                total += v;
            }
        }
        return total;
    }
}
