/*
 * Stand-in for MPAndroidChart (not served): the left or right value axis. Each data set is scaled
 * on the axis it depends on; labels go outside the plot or inside it along the edge. Labels sit
 * level with their grid line, moved down by the y offset (dp); the x offset (dp) is the gap to
 * the edge.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART,
        INSIDE_CHART
    }

    private final AxisDependency side;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency side) {
        this.side = side;
        yOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
