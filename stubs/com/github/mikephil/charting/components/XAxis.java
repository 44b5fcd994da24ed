/*
 * Stand-in for MPAndroidChart (not served): the x axis, with its labels under the plot.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels go; the app puts them at the bottom. */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Keeps the first and last label inside the chart's width instead of cutting them. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
