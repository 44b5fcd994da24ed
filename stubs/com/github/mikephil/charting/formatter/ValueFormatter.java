/*
 * Stand-in for MPAndroidChart (not served): turns an axis or point value into its label. Callers
 * override getFormattedValue; the default prints whole numbers without decimals and others with
 * up to two.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.##");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
