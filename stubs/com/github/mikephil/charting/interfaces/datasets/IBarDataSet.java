/*
 * Stand-in for MPAndroidChart (not served): a data set of bars; stack part k takes getColor(k).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
