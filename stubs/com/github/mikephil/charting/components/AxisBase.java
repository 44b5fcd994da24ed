/*
 * Stand-in for MPAndroidChart (not served): an axis: its range (mAxisMinimum..mAxisMaximum, taken
 * from the data each time the chart is drawn unless the caller fixed a bound), where its labels
 * go, how they read (ValueFormatter), and whether labels, grid lines and the axis line are drawn.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /** Current range; the chart recomputes it before each draw. */
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    private boolean customMinimum;
    private boolean customMaximum;
    private float customMinimumValue;
    private float customMaximumValue;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int gridColor = Color.LTGRAY;
    private DashPathEffect gridDashPathEffect;
    private ValueFormatter valueFormatter;
    private final ValueFormatter defaultFormatter = new ValueFormatter();

    /** About `count` labels at round steps. */
    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly `count` labels evenly spread from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        customMinimumValue = min;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        customMaximumValue = max;
        mAxisMaximum = max;
    }

    /** The maximum follows the data again. */
    public void resetAxisMaximum() {
        customMaximum = false;
    }

    /** true fixes the minimum at 0; false lets it follow the data again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            customMinimum = false;
        }
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Dashed grid lines: dash and gap lengths in dp, and the dash phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setGridDashedLine(DashPathEffect effect) {
        gridDashPathEffect = effect;
    }

    /** null for solid grid lines. */
    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : defaultFormatter;
    }

    /**
     * Sets the range from the data's min and max (fixed bounds win). headroom is the share of the
     * range added above a data-driven maximum, so the top point is not on the edge. A zero-wide
     * range is widened so it can be drawn.
     */
    public void calculate(float dataMin, float dataMax, float headroom) {
        float min = customMinimum ? customMinimumValue : dataMin;
        float max = customMaximum ? customMaximumValue : dataMax;
        if (!customMaximum) {
            max += (max - min) * headroom;
        }
        if (max - min <= 0f) {
            if (customMaximum && !customMinimum) {
                min = max - 1f;
            } else {
                max = min + 1f;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /**
     * Label values between from and to (the visible part of the range): forced counts are spread
     * evenly from mAxisMinimum to mAxisMaximum; otherwise labels sit on the multiples of a round
     * step (1, 2 or 5 times a power of ten, not under the granularity).
     */
    public float[] computeLabels(float from, float to) {
        if (forceLabels) {
            float step = (mAxisMaximum - mAxisMinimum) / (labelCount - 1);
            float[] labels = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                labels[i] = mAxisMinimum + step * i;
            }
            return labels;
        }
        double raw = (to - from) / labelCount;
        if (granularity > 0 && raw < granularity) {
            raw = granularity;
        }
        if (raw <= 0) {
            return new float[]{from};
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
        long first = (long) Math.ceil(from / step - 1e-6);
        long last = (long) Math.floor(to / step + 1e-6);
        if (last < first) {
            return new float[0];
        }
        float[] labels = new float[(int) (last - first + 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (float) ((first + i) * step);
        }
        return labels;
    }
}
