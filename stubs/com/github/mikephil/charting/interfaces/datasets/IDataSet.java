/*
 * Stand-in for MPAndroidChart (not served): what a chart reads from any data set: its entries,
 * whether it is drawn and selectable, the axis it is scaled on and its colours.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    boolean isVisible();

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    YAxis.AxisDependency getAxisDependency();

    /** Colour number index, cycling through the set's colours. */
    int getColor(int index);

    int getHighLightColor();
}
