/*
 * Stand-in for MPAndroidChart (not served): told when a tap selects a point, or clears the
 * selection (a second tap on the selected point).
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
